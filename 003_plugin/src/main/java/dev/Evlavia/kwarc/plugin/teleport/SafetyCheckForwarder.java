/*
 * Routes RandomTeleporter's safety check to LocationSafety, passing the teleporter along with the
 * location.
 */
package dev.Evlavia.kwarc.plugin.teleport;

import org.bukkit.Location;

final class SafetyCheckForwarder {
    static boolean isSafeLocation(RandomTeleporter teleporter, Location location) {
        return LocationSafety.isSafe(teleporter, location);
    }
}
