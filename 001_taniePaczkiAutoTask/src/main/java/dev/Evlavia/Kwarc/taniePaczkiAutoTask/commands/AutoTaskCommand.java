package dev.Evlavia.Kwarc.taniePaczkiAutoTask.commands;

import dev.Evlavia.Kwarc.taniePaczkiAutoTask.TaniePaczkiAutoTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /taniepaczki-autotask. Every path returns true, so the usage text from plugin.yml is
 * never printed.
 */
public class AutoTaskCommand implements CommandExecutor {

    private final TaniePaczkiAutoTask plugin;

    public AutoTaskCommand(TaniePaczkiAutoTask plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("taniepaczki.autotask.admin")) {
            sender.sendMessage("§cNie masz dostępu! §7(taniepaczki.autotask.admin)");
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            // The new tasks replace the old ones, and startScheduler cancels the previous checker.
            plugin.getCustomConfigManager().reloadConfig();
            plugin.getTaskManager().loadTasks();
            plugin.getTaskManager().startScheduler();
            sender.sendMessage("§aKonfiguracja przeładowana pomyślnie.");
            return true;
        }

        sender.sendMessage("§fUżycie: §7/taniepaczki-autotask reload");
        return true;
    }
}
