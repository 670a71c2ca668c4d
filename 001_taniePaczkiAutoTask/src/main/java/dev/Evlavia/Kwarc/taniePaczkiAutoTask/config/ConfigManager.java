package dev.Evlavia.Kwarc.taniePaczkiAutoTask.config;

import dev.Evlavia.Kwarc.taniePaczkiAutoTask.TaniePaczkiAutoTask;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds the tasks file, config.yml in the data folder. The bundled copy is saved only when the
 * file is missing.
 */
public class ConfigManager {

    private final TaniePaczkiAutoTask plugin;

    public ConfigManager(TaniePaczkiAutoTask plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
        reloadConfig();
    }

    /**
     * Re-reads config.yml from disk.
     */
    public void reloadConfig() {
        plugin.reloadConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }
}
