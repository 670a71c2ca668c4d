// Stand-in for the Bukkit API (not the real server): a player known by name, online or not.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {

    private final String name;
    private final UUID uniqueId;

    public OfflinePlayer(String name) {
        this.name = name;
        // The offline-mode id: the same name always gives the same UUID.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
