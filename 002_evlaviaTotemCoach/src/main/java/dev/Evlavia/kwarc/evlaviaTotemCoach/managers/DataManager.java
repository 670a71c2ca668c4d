/*
 * Stores per-name best scores under records.<name> in the plugin's main configuration. It returns
 * up to ten of them as entries sorted highest first.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.managers;

import dev.Evlavia.kwarc.evlaviaTotemCoach.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class DataManager {

    private final Main plugin;

    public DataManager(Main plugin) {
        this.plugin = plugin;
    }

    public void saveRecord(String playerName, int score) {
        FileConfiguration config = plugin.getConfig();
        int currentRecord = config.getInt("records." + playerName, 0);

        // Only a strictly higher score is stored, and saveConfig then writes the plugin's
        // config.yml.
        if (score > currentRecord) {
            config.set("records." + playerName, score);
            plugin.saveConfig();
        }
    }

    public int getRecord(String playerName) {
        return plugin.getConfig().getInt("records." + playerName, 0);
    }

    public List<Map.Entry<String, Integer>> getTopPlayers() {
        // Both this check and the null-section check give an empty list when nothing is recorded.
        if (!plugin.getConfig().contains("records")) return new ArrayList<>();

        ConfigurationSection section = plugin.getConfig().getConfigurationSection("records");
        if (section == null) return new ArrayList<>();

        Map<String, Integer> scores = new HashMap<>();
        for (String key : section.getKeys(false)) {
            scores.put(key, section.getInt(key));
        }

        // Comparing b before a orders the highest first. Ties keep the HashMap's iteration order
        // because the sort is stable.
        return scores.entrySet().stream()
                .sorted((a, b) -> b.getValue().compareTo(a.getValue()))
                .limit(10)
                .collect(Collectors.toList());
    }
}
