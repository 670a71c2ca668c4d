/*
 * Manages four YAML files in the data folder. Each is copied from the jar if missing, loaded from
 * disk, and given the jar copy as defaults. Best scores live in the data file under
 * records.<uuid>, with the player's name under names.<uuid>. saveScore writes these and getTop10
 * reads them back for the ranking screen.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.managers;

import dev.Evlavia.kwarc.evlaviaTotemCoach.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ConfigManager {

    private final Main plugin;
    private final File configFile, dataFile, guiFile, messageFile;
    private FileConfiguration config, data, gui, message;

    public ConfigManager(Main plugin) {
        this.plugin = plugin;
        this.configFile = new File(plugin.getDataFolder(), "config.yml");
        this.dataFile = new File(plugin.getDataFolder(), "data.yml");
        this.guiFile = new File(plugin.getDataFolder(), "gui.yml");
        this.messageFile = new File(plugin.getDataFolder(), "message.yml");

        reloadConfigs();
    }

    /**
     * Replaces all four in-memory configurations, including the data file, with what is on disk.
     */
    public void reloadConfigs() {
        config = loadConfig(configFile, "config.yml");
        data = loadConfig(dataFile, "data.yml");
        gui = loadConfig(guiFile, "gui.yml");
        message = loadConfig(messageFile, "message.yml");
    }

    private FileConfiguration loadConfig(File file, String resourceName) {
        if (!file.exists()) {
            plugin.saveResource(resourceName, false);
        }
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        InputStream stream = plugin.getResource(resourceName);
        // The jar copy as defaults makes lookups fall back to bundled values for keys missing on
        // disk.
        if (stream != null) {
            yaml.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8)));
        }
        return yaml;
    }

    public FileConfiguration getConfig() {
        return config;
    }
    public FileConfiguration getGuiConfig() {
        return gui;
    }

    public FileConfiguration getMessageConfig() {
        return message;
    }

    public int getRecord(Player player) {
        return data.getInt("records." + player.getUniqueId(), 0);
    }
    public void saveScore(Player player, int score) {
        int current = getRecord(player);
        // Only a strictly higher score is written, so a tie changes nothing. The current name is
        // stored alongside for the ranking.
        if (score > current) {
            data.set("records." + player.getUniqueId(), score);
            data.set("names." + player.getUniqueId(), player.getName());
            try {
                data.save(dataFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> getTop10() {
        ConfigurationSection records = data.getConfigurationSection("records");
        if (records == null) return new ArrayList<>();

        Map<String, Integer> scoreMap = new HashMap<>();
        for (String uuid : records.getKeys(false)) {
            String name = data.getString("names." + uuid, "Nieznany");
            int score = records.getInt(uuid);
            // Entries are keyed by name, so two UUIDs resolving to the same name, such as two
            // falling back to the default, keep only one score.
            scoreMap.put(name, score);
        }

        // The scores are sorted descending, cut to ten and formatted as name:score. For example,
        // scores of 5 for A and 9 for B give [B:9, A:5].
        return scoreMap.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10)
                .map(entry -> entry.getKey() + ":" + entry.getValue())
                .collect(Collectors.toList());
    }
}
