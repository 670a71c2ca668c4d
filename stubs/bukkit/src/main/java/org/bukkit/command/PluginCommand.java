// Stand-in for the Bukkit API (not the real server): a command declared in a plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private final JavaPlugin plugin;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, JavaPlugin plugin) {
        super(name);
        this.usage = usage;
        this.plugin = plugin;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /**
     * Runs the executor; when it returns false the usage from plugin.yml is sent. A thrown error
     * is reported to the sender, as the server does.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done;
        try {
            done = executor != null && executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            plugin.getServer().error("command " + label, e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
        if (!done && usage != null && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return done;
    }

    /**
     * Asks the tab completer, else the executor when it also completes.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter source = completer != null ? completer : executor instanceof TabCompleter c ? c : null;
        List<String> offered = source == null ? null : source.onTabComplete(sender, this, alias, args);
        return offered == null ? List.of() : offered;
    }
}
