/*
 * Entry point for a reload. MessagesReloader rereads both the main config and the messages file.
 */
package dev.Evlavia.kwarc.plugin.config;

final class ConfigReloader {

    static void reload(ConfigManager manager) {
        MessagesReloader.reload(manager);
    }
}
