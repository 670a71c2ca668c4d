// Stand-in for the Bukkit API (not the real server): the base of a plugin, with its data folder
// plugins/NAME, its commands from plugin.yml and its bundled files.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    Server server;
    String name;
    File source;
    File dataFolder;
    Logger logger;
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return server;
    }

    public final String getName() {
        return name;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    /**
     * Null for a command that this plugin's plugin.yml does not declare.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /**
     * A file bundled in the plugin's own jar or class folder, or null.
     */
    public InputStream getResource(String filename) {
        return JavaPluginLoader.resource(source, filename);
    }

    /**
     * Copies a bundled file to the data folder; an existing file is kept unless replace is set.
     */
    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + source);
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) {
            logger.warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
            return;
        }
        try (in) {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + out.getName() + " to " + out + ": " + e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }

    public void saveDefaultConfig() {
        if (!configFile().exists()) saveResource("config.yml", false);
    }

    /**
     * Reads config.yml from disk, with the bundled copy as defaults.
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile());
        InputStream bundled = getResource("config.yml");
        if (bundled != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            logger.severe("Could not save config to " + configFile() + ": " + e);
        }
    }
}
