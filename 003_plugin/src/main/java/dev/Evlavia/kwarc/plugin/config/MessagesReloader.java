/*
 * Rereads the main config and the messages file from disk. Unlike the first load, it does not
 * create a missing data folder or write a default messages file.
 */
package dev.Evlavia.kwarc.plugin.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

final class MessagesReloader {

    static void reload(ConfigManager manager) {
        manager.plugin.reloadConfig();
        File messagesFile = new File(manager.plugin.getDataFolder(), "messages.yml");
        manager.messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    }
}
