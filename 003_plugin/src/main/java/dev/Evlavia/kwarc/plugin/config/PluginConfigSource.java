/*
 * Reads the main config straight from the plugin, so callers see whatever the last reload loaded.
 */
package dev.Evlavia.kwarc.plugin.config;

import org.bukkit.configuration.file.FileConfiguration;

final class PluginConfigSource {

    static FileConfiguration fetch(ConfigManager manager) {
        return manager.plugin.getConfig();
    }
}
