/*
 * Picks random columns inside the bounds, builds a candidate spot on top of the highest block in
 * each, and teleports the player to the first spot RandomTeleporter judges safe. Messages taken
 * from the config report a missing world, the start of the search, failure after the attempt
 * limit, or success with block coordinates.
 */
package dev.Evlavia.kwarc.plugin.teleport;

import dev.Evlavia.kwarc.plugin.message.Messages;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

final class TeleportSearch {
    static void findAndTeleport(RandomTeleporter teleporter, Player player, String targetWorldName, int minX, int maxX, int minZ, int maxZ) {
        World world = Bukkit.getWorld(targetWorldName);
        // An unknown or unloaded world name ends the request before any message about the search
        // is sent.
        if (world == null) {
            Messages.sendMessage(player, teleporter.configManager.getMessageModel("bad-world"));
            return;
        }

        Messages.sendMessage(player, teleporter.configManager.getMessageModel("teleport-start"));
        // If all 15 picks are unsafe, the player stays put and gets the fail message.
        int maxAttempts = 15;
        Location safeLocation = null;

        for (int i = 0; i < maxAttempts; i++) {
            // The +1 makes maxX inclusive, so bounds -100 and 100 give -100 through 100; minX
            // greater than maxX makes nextInt throw IllegalArgumentException.
            int x = ThreadLocalRandom.current().nextInt(minX, maxX + 1);
            int z = ThreadLocalRandom.current().nextInt(minZ, maxZ + 1);
            Block highestBlock = world.getHighestBlockAt(x, z);

            // The 0.5 offsets center the player on the block, one block above the top block: x 10,
            // top y 63, z 4 gives 10.5, 64, 4.5.
            Location potentialLocation = new Location(world, x + 0.5, highestBlock.getY() + 1, z + 0.5);
            if (teleporter.isSafe(potentialLocation)) {
                safeLocation = potentialLocation;
                break;
            }
        }

        if (safeLocation == null) {
            Messages.sendMessage(player, teleporter.configManager.getMessageModel("teleport-fail"));
            return;
        }

        // The teleport happens before the success message, which reports the block coordinates.
        player.teleport(safeLocation);
        // Block coordinates drop the 0.5 offsets, so 10.5, 64, 4.5 fills in as 10, 64, 4.
        Messages.sendMessage(player, teleporter.configManager.getMessageModel("teleport-success"),
                "%x%", String.valueOf(safeLocation.getBlockX()),
                "%y%", String.valueOf(safeLocation.getBlockY()),
                "%z%", String.valueOf(safeLocation.getBlockZ()));
    }
}
