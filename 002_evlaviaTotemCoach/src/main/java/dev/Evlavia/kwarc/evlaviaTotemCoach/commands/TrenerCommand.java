package dev.Evlavia.kwarc.evlaviaTotemCoach.commands;

import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.AnimationManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.InventoryManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.TrainingManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Handles /trener: opens the main menu for a player and starts its border animation.
 */
public class TrenerCommand implements CommandExecutor {

    private final TrainingManager trainingManager;
    private final InventoryManager inventoryManager;

    public TrenerCommand(TrainingManager trainingManager, InventoryManager inventoryManager) {
        this.trainingManager = trainingManager;
        this.inventoryManager = inventoryManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cTej komendy może użyć tylko gracz.");
            return true;
        }

        Inventory inv = inventoryManager.createMainGui(player);
        player.openInventory(inv);
        // Started after the menu is open, since the animation stops once nobody views it.
        new AnimationManager().startMenuAnimation(inv, trainingManager.getPlugin());
        return true;
    }
}
