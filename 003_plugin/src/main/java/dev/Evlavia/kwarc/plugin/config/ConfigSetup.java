/*
 * Loads the config on first use. It creates the data folder if needed, writes the default config
 * and messages files when they are absent, and then loads both.
 */
package dev.Evlavia.kwarc.plugin.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

final class ConfigSetup {

    static void setup(ConfigManager manager) {
        if (!manager.plugin.getDataFolder().exists()) {
            manager.plugin.getDataFolder().mkdirs();
        }

        manager.plugin.saveDefaultConfig();
        manager.plugin.reloadConfig();

        File messagesFile = new File(manager.plugin.getDataFolder(), "messages.yml");
        if (!messagesFile.exists()) {
            // The false flag keeps an existing file, and the exists check already skips this call
            // when the file is present.
            manager.plugin.saveResource("messages.yml", false);
        }
        // This replaces the messages config that the message builder reads.
        manager.messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }
}
