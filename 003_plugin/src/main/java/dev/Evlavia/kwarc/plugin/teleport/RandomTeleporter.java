/*
 * Holds the config and the hazardous block types used for random teleports, and hands both the
 * search and the safety check to package-private helpers that receive this instance.
 */
package dev.Evlavia.kwarc.plugin.teleport;

import dev.Evlavia.kwarc.plugin.config.ConfigManager;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class RandomTeleporter {
    /**
     * Package-visible so that TeleportSearch can read message models from it.
     */
    final ConfigManager configManager;
    /**
     * Block types that count as hazards; Set.of makes the set unmodifiable.
     */
    static final Set<Material> UNSAFE_BLOCKS = Set.of(Material.LAVA, Material.WATER, Material.MAGMA_BLOCK, Material.CACTUS, Material.CAMPFIRE, Material.FIRE);

    public RandomTeleporter(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void randomTeleport(Player player, String targetWorldName, int minX, int maxX, int minZ, int maxZ) {
        TeleportForwarder.randomTeleport(this, player, targetWorldName, minX, maxX, minZ, maxZ);
    }

    final boolean isSafe(Location location) {
        return SafetyCheckForwarder.isSafeLocation(this, location);
    }
}
