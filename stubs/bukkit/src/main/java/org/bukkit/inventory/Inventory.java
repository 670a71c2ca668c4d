// Stand-in for the Bukkit API (not the real server): a chest-like inventory with a title.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Inventory {

    private final ItemStack[] items;
    final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /**
     * The online players whose open view shows this inventory.
     */
    public List<Player> getViewers() {
        List<Player> viewers = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            InventoryView view = player.getOpenInventory();
            if (view != null && view.getTopInventory() == this) viewers.add(player);
        }
        return viewers;
    }
}
