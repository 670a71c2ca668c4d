/*
 * Routes clicks in the plugin's menus by view title. A title holding either of two marker strings
 * has every click cancelled. The exact title then picks the main menu, the training grid or the
 * top-10 screen, and the raw slot picks the TrainingManager or InventoryManager action. Drags are
 * blocked in views whose title contains the second marker.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.listeners;

import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.InventoryManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.TrainingManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public class InventoryListener implements Listener {

    private final TrainingManager trainingManager;
    private final InventoryManager inventoryManager;

    public InventoryListener(TrainingManager trainingManager, InventoryManager inventoryManager) {
        this.trainingManager = trainingManager;
        this.inventoryManager = inventoryManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        if (!title.contains("\u1d1b\u0280\u1d07\u0274\u026a\u0274\u0262") && !title.contains("\u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u028f")) return;

        // Cancelling before any branch keeps items from being moved in every plugin menu,
        // including clicks that are then ignored.
        event.setCancelled(true);
        Player player = (Player) event.getWhoClicked();
        // Keyboard and shift clicks stay cancelled but trigger nothing.
        if (event.getClick().isKeyboardClick() || event.getClick().isShiftClick()) return;
        // Raw slots number the top inventory first, so in the 27-slot training grid, values of 27
        // and up are the player's own inventory.
        int slot = event.getRawSlot();

        if (title.equals("§8\u1d1b\u0280\u1d07\u0274\u026a\u0274\u0262 \u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u1d0f\u1d21")) {
            if (slot == 21) {
                trainingManager.startTraining(player);
            } else if (slot == 23) {
                player.openInventory(inventoryManager.createTopGui());
            } else if (slot == 40) {
                player.closeInventory();
            }
        }

        else if (title.equals("§8\u1d0b\u029f\u026a\u1d0b\u1d00\u1d0a \u1d21 \u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u028f")) {
            // While no slot is recorded for the player, any click in slots 0–26 goes to
            // handleFail. Clicks at 27 and above do nothing.
            Integer targetSlot = trainingManager.getTotemSlot().get(player.getUniqueId());
            if (targetSlot != null && slot == targetSlot) {
                trainingManager.handleSuccess(player, event.getInventory());
            } else if (slot >= 0 && slot < 27) {
                trainingManager.handleFail(player);
            }
        }

        else if (title.equals("\u1d1b\u1d0f\u1d18 10 \u1d1b\u0280\u1d07\u0274\u026a\u0274\u0262\u1d1c") && slot == 40) {
            player.openInventory(inventoryManager.createMainGui(player));
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getView().getTitle().contains("\u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u028f")) event.setCancelled(true);
    }
}
