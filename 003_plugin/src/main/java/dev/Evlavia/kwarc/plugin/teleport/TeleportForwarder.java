/*
 * Passes a random teleport request, with its world name and inclusive coordinate bounds, unchanged
 * to TeleportSearch.
 */
package dev.Evlavia.kwarc.plugin.teleport;

import org.bukkit.entity.Player;

final class TeleportForwarder {
    static void randomTeleport(RandomTeleporter teleporter, Player player, String targetWorldName, int minX, int maxX, int minZ, int maxZ) {
        TeleportSearch.findAndTeleport(teleporter, player, targetWorldName, minX, maxX, minZ, maxZ);
    }
}
