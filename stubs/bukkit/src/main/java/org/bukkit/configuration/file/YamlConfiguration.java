// Stand-in for the Bukkit API (not the real server): YAML read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Loads a YAML map into sections through set and writes the tree back in block style, an empty
 * tree as an empty string.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing or unreadable file gives an empty configuration, as on the server.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (new Yaml().load(reader) instanceof Map<?, ?> map) {
                map.forEach((key, value) -> config.set(String.valueOf(key), value));
            }
        } catch (YAMLException e) {
            System.err.println("Cannot load configuration: " + e.getMessage());
        }
        return config;
    }

    @Override
    public String saveToString() {
        Map<String, Object> map = toMap();
        if (map.isEmpty()) return "";
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(map);
    }
}
