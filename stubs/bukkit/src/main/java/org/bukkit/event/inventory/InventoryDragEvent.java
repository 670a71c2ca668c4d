// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryInteractEvent {

    public InventoryDragEvent(InventoryView view) {
        super(view);
    }
}
