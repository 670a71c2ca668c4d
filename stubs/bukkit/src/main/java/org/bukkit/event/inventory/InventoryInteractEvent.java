// Stand-in for the Bukkit API (not the real server): a player acting on an open inventory; a
// cancelled one moves no item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends Event {

    private final InventoryView view;
    private boolean cancelled;

    protected InventoryInteractEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Player getWhoClicked() {
        return view.getPlayer();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
