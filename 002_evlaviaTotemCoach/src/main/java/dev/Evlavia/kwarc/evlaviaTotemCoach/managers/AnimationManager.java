/*
 * Starts a task that repaints two fixed slot sets with yellow and orange panes once a second,
 * swapping the colours each run. The task cancels itself once nobody views the inventory.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.managers;

import dev.Evlavia.kwarc.evlaviaTotemCoach.Main;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AnimationManager {

    public void startMenuAnimation(Inventory inv, Main plugin) {
        new BukkitRunnable() {
            boolean phase = true;

            @Override
            public void run() {
                // Checked first so the task stops instead of repainting an inventory nobody has
                // open.
                if (inv.getViewers().isEmpty()) {
                    cancel();
                    return;
                }

                Material m1 = phase ? Material.YELLOW_STAINED_GLASS_PANE : Material.ORANGE_STAINED_GLASS_PANE;
                Material m2 = phase ? Material.ORANGE_STAINED_GLASS_PANE : Material.YELLOW_STAINED_GLASS_PANE;

                int[] slots1 = {0, 2, 4, 6, 8, 18, 26, 36, 38, 42, 44};
                int[] slots2 = {1, 3, 5, 7, 9, 17, 27, 35, 37, 39, 41, 43};

                for (int s : slots1) inv.setItem(s, new ItemStack(m1));
                for (int s : slots2) inv.setItem(s, new ItemStack(m2));

                // Flipping the phase makes the two sets trade colours on the next run, for example
                // slot 0 goes from yellow to orange.
                phase = !phase;
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }
}
