/*
 * Supplies tab completions for the admin command by handing the executor, sender, command, alias
 * and arguments to TabCompletionProvider.
 */
package dev.Evlavia.kwarc.plugin.command;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

final class TabCompleteHandler {

    /**
     * The list from TabCompletionProvider is passed through unchanged.
     */
    static List<String> complete(
            PluginCommandExecutor executor,
            CommandSender sender,
            Command command,
            String alias,
            String[] args) {
        return TabCompletionProvider.complete(executor, sender, command, alias, args);
    }
}
