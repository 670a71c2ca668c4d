/*
 * Entry point for the first load, called from ConfigManager.loadConfigs, with all the work done in
 * ConfigSetup.
 */
package dev.Evlavia.kwarc.plugin.config;

final class ConfigInitializer {

    static void initialize(ConfigManager manager) {
        ConfigSetup.setup(manager);
    }
}
