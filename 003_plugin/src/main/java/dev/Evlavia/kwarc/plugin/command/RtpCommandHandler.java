/*
 * Teleports the calling player to a random spot inside bounds that are read from the main config
 * on every call, so a reload takes effect on the next use. The command's arguments are ignored.
 */
package dev.Evlavia.kwarc.plugin.command;

import dev.Evlavia.kwarc.plugin.message.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

final class RtpCommandHandler {

    static boolean handle(
            RtpCommand rtpCommand,
            CommandSender sender,
            Command command,
            String label,
            String[] args) {
        // A non-player sender gets no reply at all, and the call is still reported as handled.
        if (!(sender instanceof Player player)) {
            return true;
        }

        if (!player.hasPermission("nordvale.rtp.use")) {
            Messages.sendMessage(player, rtpCommand.plugin.getConfigManager().getMessageModel("no-permission"));
            return true;
        }

        FileConfiguration config = rtpCommand.plugin.getConfigManager().getConfig();
        // When a key is missing, the world falls back to one named world, and the area falls back
        // to a square from -2000 to 2000 on both X and Z.
        String worldName = config.getString("rtp.world", "world");
        int minX = config.getInt("rtp.radius.min-x", -2000);
        int maxX = config.getInt("rtp.radius.max-x", 2000);
        int minZ = config.getInt("rtp.radius.min-z", -2000);
        int maxZ = config.getInt("rtp.radius.max-z", 2000);

        // The method returns true right after this call, whatever the teleporter does with the
        // request.
        rtpCommand.teleportService.randomTeleport(player, worldName, minX, maxX, minZ, maxZ);
        return true;
    }
}
