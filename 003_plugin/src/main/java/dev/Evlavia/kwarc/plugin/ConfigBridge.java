/*
 * Forwards RtpPlugin.getConfigManager to ConfigAccess without adding checks or caching.
 */
package dev.Evlavia.kwarc.plugin;

import dev.Evlavia.kwarc.plugin.config.ConfigManager;

final class ConfigBridge {
    static ConfigManager readConfigManager(RtpPlugin plugin) {
        return ConfigAccess.configManagerOf(plugin);
    }
}
