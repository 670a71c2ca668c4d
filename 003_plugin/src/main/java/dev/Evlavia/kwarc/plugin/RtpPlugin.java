/*
 * Bukkit entry point whose package-private fields are filled by PluginSetup during onEnable, so
 * getConfigManager returns null if it is called before enable has run.
 */
package dev.Evlavia.kwarc.plugin;

import dev.Evlavia.kwarc.plugin.teleport.RandomTeleporter;
import dev.Evlavia.kwarc.plugin.config.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public class RtpPlugin extends JavaPlugin {

    RandomTeleporter teleportService;
    ConfigManager configManager;

    @Override
    public void onEnable() {
        EnableBridge.runEnable(this);
    }

    public ConfigManager getConfigManager() {
        return ConfigBridge.readConfigManager(this);
    }
}
