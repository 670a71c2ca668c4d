/*
 * Front for configuration access. Loading, reloading, reading the main config and building message
 * models each go to a package helper, and those helpers read or replace this object's fields.
 */
package dev.Evlavia.kwarc.plugin.config;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    final JavaPlugin plugin;
    /**
     * Null until loadConfigs or reloadConfigs runs, and getMessageModel reads it, so one of those
     * two must run first.
     */
    FileConfiguration messagesConfig;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void loadConfigs() {
        ConfigInitializer.initialize(this);
    }

    public void reloadConfigs() {
        ConfigReloader.reload(this);
    }

    public FileConfiguration getConfig() {
        return ConfigGetter.getConfig(this);
    }

    public TypedMessage getMessageModel(String path) {
        return MessageModelFactory.create(this, path);
    }
}
