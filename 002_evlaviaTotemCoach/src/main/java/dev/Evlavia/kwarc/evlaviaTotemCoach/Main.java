/*
 * Plugin entry point. onEnable builds one ConfigManager and hands that same instance to
 * InventoryManager and TrainingManager. It then wires the /trener and /evlavia-trener executors
 * and the inventory listener to those shared managers.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach;

import dev.Evlavia.kwarc.evlaviaTotemCoach.commands.AdminCommand;
import dev.Evlavia.kwarc.evlaviaTotemCoach.commands.TrenerCommand;
import dev.Evlavia.kwarc.evlaviaTotemCoach.listeners.InventoryListener;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.ConfigManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.InventoryManager;
import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.TrainingManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private ConfigManager configManager;
    private TrainingManager trainingManager;
    private InventoryManager inventoryManager;

    @Override
    public void onEnable() {
        // Created first because both other managers take it, and its constructor already loads or
        // creates the four YAML files.
        this.configManager = new ConfigManager(this);
        this.inventoryManager = new InventoryManager(configManager);
        this.trainingManager = new TrainingManager(this, configManager);

        // getCommand returns null for a name absent from plugin.yml, so both command names must be
        // declared there.
        getCommand("trener").setExecutor(new TrenerCommand(trainingManager, inventoryManager));
        getCommand("evlavia-trener").setExecutor(new AdminCommand(trainingManager, inventoryManager));

        getServer().getPluginManager().registerEvents(new InventoryListener(trainingManager, inventoryManager), this);
    }

}
