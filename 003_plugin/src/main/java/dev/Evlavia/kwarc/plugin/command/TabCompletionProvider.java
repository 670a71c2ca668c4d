package dev.Evlavia.kwarc.plugin.command;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

final class TabCompletionProvider {

    /**
     * Offers the only admin argument, "reload", for the first argument when it starts with what
     * was typed.
     */
    static List<String> complete(
            PluginCommandExecutor executor,
            CommandSender sender,
            Command command,
            String alias,
            String[] args) {
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase())) {
            return List.of("reload");
        }
        return List.of();
    }
}
