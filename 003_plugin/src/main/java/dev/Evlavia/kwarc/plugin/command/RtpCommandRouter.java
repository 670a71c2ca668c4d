/*
 * Passes the random teleport command straight to RtpCommandHandler with all arguments unchanged
 * and returns its result, because no routing by argument happens here.
 */
package dev.Evlavia.kwarc.plugin.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

final class RtpCommandRouter {

    static boolean execute(
            RtpCommand rtpCommand,
            CommandSender sender,
            Command command,
            String label,
            String[] args) {
        return RtpCommandHandler.handle(rtpCommand, sender, command, label, args);
    }
}
