/*
 * Lets holders of evlavia.totemcoach.admin reload all four YAML files. Everyone else gets the
 * no-access message, and any other input gets the usage line.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.commands;

import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.InventoryManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.TrainingManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /evlavia-trener. Every path returns true, so Bukkit never prints the usage text from
 * plugin.yml.
 */
public class AdminCommand implements CommandExecutor {

    private final TrainingManager trainingManager;
    private final InventoryManager inventoryManager;

    public AdminCommand(TrainingManager trainingManager, InventoryManager inventoryManager) {
        this.trainingManager = trainingManager;
        this.inventoryManager = inventoryManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The permission check runs before any argument is read, so unauthorised senders only ever
        // see the no-access message.
        if (!sender.hasPermission("evlavia.totemcoach.admin")) {
            sender.sendMessage("§cNie masz dostępu! §7(evlavia.totemcoach.admin)");
            return true;
        }

        if (args.length > 0) {
            // Only the first argument is read, case-insensitively, and extra arguments are
            // ignored.
            if (args[0].equalsIgnoreCase("reload")) {
                // Reaches the ConfigManager through InventoryManager. Main gave every manager the
                // same instance, so all of them see the reloaded files.
                inventoryManager.getConfigManager().reloadConfigs();
                sender.sendMessage("§aPlugin przeładowany pomyślnie.");
                return true;
            }
        }

        sender.sendMessage("§fUżycie: §7/evlavia-trener reload");
        return true;
    }
}
