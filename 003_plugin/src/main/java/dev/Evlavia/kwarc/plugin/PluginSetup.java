/*
 * Builds the plugin's services at enable time in a fixed order: the config manager is created and
 * loaded first, then the teleporter is built from it, then both commands are wired to their
 * executors.
 */
package dev.Evlavia.kwarc.plugin;

import dev.Evlavia.kwarc.plugin.teleport.RandomTeleporter;
import dev.Evlavia.kwarc.plugin.config.ConfigManager;
import dev.Evlavia.kwarc.plugin.command.RtpCommand;
import dev.Evlavia.kwarc.plugin.command.PluginCommandExecutor;

final class PluginSetup {
    static void initPlugin(RtpPlugin plugin) {
        plugin.configManager = new ConfigManager(plugin);
        plugin.configManager.loadConfigs();

        // The teleporter depends on configs already being loaded.
        plugin.teleportService = new RandomTeleporter(plugin.configManager);

        var rtpCommand = new RtpCommand(plugin, plugin.teleportService);
        // rtp and qrtp must be declared in the plugin descriptor, because getCommand returns null
        // for an undeclared command.
        plugin.getCommand("rtp").setExecutor(rtpCommand);

        var qrtpCommand = new PluginCommandExecutor(plugin);
        plugin.getCommand("qrtp").setExecutor(qrtpCommand);
        // One object serves qrtp as both executor and tab completer.
        plugin.getCommand("qrtp").setTabCompleter(qrtpCommand);

        plugin.getLogger().info("Plugin Nimbus-RTP zostal pomyslnie wlaczony!");
    }
}
