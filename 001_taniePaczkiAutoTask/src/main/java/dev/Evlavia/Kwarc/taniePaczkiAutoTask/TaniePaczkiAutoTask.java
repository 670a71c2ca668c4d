/*
 * Starts the automatic task plugin. On enable it builds the config and task managers, loads the
 * tasks and starts the once-per-second checker, then hooks PlaceholderAPI when it is present and
 * binds the command handler.
 */
package dev.Evlavia.Kwarc.taniePaczkiAutoTask;

import dev.Evlavia.Kwarc.taniePaczkiAutoTask.commands.AutoTaskCommand;
import dev.Evlavia.Kwarc.taniePaczkiAutoTask.config.ConfigManager;
import dev.Evlavia.Kwarc.taniePaczkiAutoTask.managers.TaskManager;
import dev.Evlavia.Kwarc.taniePaczkiAutoTask.placeholders.AutoTaskPlaceholder;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class TaniePaczkiAutoTask extends JavaPlugin {

    private ConfigManager configManager;
    private TaskManager taskManager;

    @Override
    public void onEnable() {
        // Inicjalizacja managerów
        configManager = new ConfigManager(this);
        // Created after the config manager, because loadTasks reads its config through
        // getCustomConfigManager.
        taskManager = new TaskManager(this);

        // Ładowanie zadań i uruchamianie schedulera
        taskManager.loadTasks();
        // Tasks are loaded before the scheduler starts, so its first check already sees them.
        taskManager.startScheduler();

        // Rejestracja placeholdera PAPI
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // Registered only when PlaceholderAPI is installed, so the plugin also runs without
            // it.
            new AutoTaskPlaceholder(this).register();
        }

        // Rejestracja komendy
        getCommand("taniepaczki-autotask").setExecutor(new AutoTaskCommand(this));
    }

    @Override
    public void onDisable() {
    }

    public ConfigManager getCustomConfigManager() {
        return configManager;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }
}
