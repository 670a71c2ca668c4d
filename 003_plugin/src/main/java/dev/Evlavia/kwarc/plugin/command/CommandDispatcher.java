/*
 * Passes every admin command call unchanged to AdminCommandHandler and returns its result, because
 * no subcommand is chosen at this level.
 */
package dev.Evlavia.kwarc.plugin.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

final class CommandDispatcher {

    static boolean dispatch(
            PluginCommandExecutor executor,
            CommandSender sender,
            Command command,
            String label,
            String[] args) {
        return AdminCommandHandler.handle(executor, sender, command, label, args);
    }
}
