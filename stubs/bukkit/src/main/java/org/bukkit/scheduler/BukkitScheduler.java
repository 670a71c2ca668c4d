// Stand-in for the Bukkit API (not the real server): runs tasks on the main thread at set ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(JavaPlugin plugin, Runnable runnable, long period, long nextTick) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextTick = nextTick;
        }
    }

    private final Server server;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /**
     * A delay of 0 runs the task on the next tick; a period of 0 or less runs it once.
     */
    public int runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(nextId, new Task(plugin, task, period, currentTick + Math.max(1, delay)));
        return nextId++;
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            // Skips a task cancelled by another one during this tick.
            if (task.nextTick > currentTick || tasks.get(entry.getKey()) != task) continue;
            if (task.period > 0) {
                task.nextTick += task.period;
            } else {
                tasks.remove(entry.getKey());
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                server.error("task " + entry.getKey() + " of " + task.plugin.getName(), e);
            }
        }
    }
}
