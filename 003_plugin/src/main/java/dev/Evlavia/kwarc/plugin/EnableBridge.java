/*
 * Passes onEnable straight to PluginSetup, where all startup work happens.
 */
package dev.Evlavia.kwarc.plugin;

final class EnableBridge {
    static void runEnable(RtpPlugin plugin) {
        PluginSetup.initPlugin(plugin);
    }
}
