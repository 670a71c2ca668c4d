package dev.Evlavia.kwarc.plugin.command;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

final class TabCompleteHandler {

    /**
     * The raw List from TabCompletionProvider is passed through unchanged, hence the suppressed
     * warning.
     */
    @SuppressWarnings("rawtypes")
    static List complete(
            PluginCommandExecutor executor,
            CommandSender sender,
            Command command,
            String alias,
            String[] args) {
        return TabCompletionProvider.complete(executor, sender, command, alias, args);
    }
}
