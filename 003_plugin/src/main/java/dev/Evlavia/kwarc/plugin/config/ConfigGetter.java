/*
 * Returns the plugin's main config by delegating to PluginConfigSource, which asks the plugin for
 * it.
 */
package dev.Evlavia.kwarc.plugin.config;

import org.bukkit.configuration.file.FileConfiguration;

final class ConfigGetter {

    static FileConfiguration getConfig(ConfigManager manager) {
        return PluginConfigSource.fetch(manager);
    }
}
