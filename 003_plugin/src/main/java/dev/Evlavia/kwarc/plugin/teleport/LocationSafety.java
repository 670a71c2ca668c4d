package dev.Evlavia.kwarc.plugin.teleport;

import org.bukkit.Location;

final class LocationSafety {
    /**
     * True when the block the player would stand on, the one below the location, is not unsafe.
     */
    static boolean isSafe(RandomTeleporter teleporter, Location location) {
        return !RandomTeleporter.UNSAFE_BLOCKS.contains(location.getWorld()
                .getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ()).getType());
    }
}
