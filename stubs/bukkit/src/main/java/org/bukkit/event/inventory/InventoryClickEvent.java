// Stand-in for the Bukkit API (not the real server).
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final ClickType click;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, ClickType click, int rawSlot) {
        super(view);
        this.click = click;
        this.rawSlot = rawSlot;
    }

    public ClickType getClick() {
        return click;
    }

    /**
     * Slots 0 to size-1 are the top inventory; the player's own inventory follows.
     */
    public int getRawSlot() {
        return rawSlot;
    }
}
