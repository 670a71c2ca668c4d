// Stand-in for the Bukkit API (not the real server): a task that can cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private int taskId = -1;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        taskId = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }
}
