// Stand-in for the Bukkit API (not the real server): the meta of a player head.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {

    private OfflinePlayer owner;

    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (owner == null ? "" : " head of " + owner.getName());
    }
}
