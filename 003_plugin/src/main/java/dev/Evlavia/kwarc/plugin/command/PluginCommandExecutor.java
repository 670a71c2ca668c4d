/*
 * Serves as both the executor and the tab completer for the admin command. Execution goes through
 * CommandDispatcher and completion goes through TabCompleteHandler, and each gets this object as
 * its first argument.
 */
package dev.Evlavia.kwarc.plugin.command;

import dev.Evlavia.kwarc.plugin.RtpPlugin;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class PluginCommandExecutor implements CommandExecutor, TabCompleter {

    /**
     * This field is package-visible so the handlers can reach the config manager through it. It is
     * set once in the constructor and shared by both the command and the completion paths.
     */
    final RtpPlugin plugin;

    public PluginCommandExecutor(RtpPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(
            CommandSender sender, Command command, String label, String[] args) {
        return CommandDispatcher.dispatch(this, sender, command, label, args);
    }

    @Override
    public List<String> onTabComplete(
            CommandSender sender, Command command, String alias, String[] args) {
        return TabCompleteHandler.complete(this, sender, command, alias, args);
    }
}
