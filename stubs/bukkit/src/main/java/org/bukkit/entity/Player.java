// Stand-in for the Bukkit API (not the real server): an online player. What the player is shown
// is printed as one line under their name.
package org.bukkit.entity;

import java.util.Objects;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * An online player whose messages, titles, sounds, teleports and inventory changes are printed
 * under their name; it keeps its location, one open view and the cursor item.
 */
public class Player extends OfflinePlayer implements CommandSender {

    private final Server server;
    private final Spigot spigot = new Spigot();
    private boolean op;
    private Location location;
    private InventoryView view;
    private ItemStack cursor;

    public Player(Server server, String name) {
        super(name);
        this.server = server;
        this.location = new Location(server.getWorld("world"), 0.5, -60, 0.5);
    }

    private void show(String what) {
        server.show(getName(), what);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Operators hold every permission; other players hold none.
     */
    @Override
    public boolean hasPermission(String name) {
        // The permission name is ignored, unlike Bukkit, where a permission whose default is true
        // is held by every player.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + Objects.toString(title, "") + " | subtitle: " + Objects.toString(subtitle, ""));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        show("teleport: " + location);
        return true;
    }

    /**
     * Closes the open view first, as opening another inventory does in game.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(this, inventory);
        show("inventory opened: " + view.getTitle() + " (" + inventory.getSize() + ")");
        return view;
    }

    public void closeInventory() {
        if (view == null) return;
        show("inventory closed: " + view.getTitle());
        view = null;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack cursor) {
        this.cursor = cursor;
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        /**
         * Prints the components as the JSON that a server sends the client.
         */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            show((type == ChatMessageType.ACTION_BAR ? "action bar: " : "chat: ") + ComponentSerializer.toString(components));
        }
    }
}
