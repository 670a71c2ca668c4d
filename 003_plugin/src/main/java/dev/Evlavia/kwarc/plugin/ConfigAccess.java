/*
 * Reads RtpPlugin's package-private configManager field, which stays null until PluginSetup
 * assigns it.
 */
package dev.Evlavia.kwarc.plugin;

import dev.Evlavia.kwarc.plugin.config.ConfigManager;

final class ConfigAccess {
    static ConfigManager configManagerOf(RtpPlugin plugin) {
        return plugin.configManager;
    }
}
