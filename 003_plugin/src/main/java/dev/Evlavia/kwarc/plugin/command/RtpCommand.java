/*
 * Executor for the random teleport command. It holds the plugin and the teleporter and passes each
 * call through RtpCommandRouter to RtpCommandHandler, which reads both fields.
 */
package dev.Evlavia.kwarc.plugin.command;

import dev.Evlavia.kwarc.plugin.teleport.RandomTeleporter;
import dev.Evlavia.kwarc.plugin.RtpPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RtpCommand implements CommandExecutor {

    final RtpPlugin plugin;
    /**
     * RtpCommandHandler calls this with the configured world and bounds, but only after the sender
     * passes the player and permission checks.
     */
    final RandomTeleporter teleportService;

    public RtpCommand(RtpPlugin plugin, RandomTeleporter teleportService) {
        this.plugin = plugin;
        this.teleportService = teleportService;
    }

    @Override
    public boolean onCommand(
            CommandSender sender, Command command, String label, String[] args) {
        return RtpCommandRouter.execute(this, sender, command, label, args);
    }
}
