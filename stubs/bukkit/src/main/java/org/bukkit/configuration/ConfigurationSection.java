// Stand-in for the Bukkit API (not the real server): a section of a YAML file. Paths use dots
// ("a.b.c"); a value missing here is looked up at the same full path in the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tree of sections in insertion order, each knowing its root and full path so that a missing
 * value is looked up in the root's defaults at the same path; set builds the sections on the way.
 */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    protected ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection section) {
                for (String key : section.getKeys(true)) keys.add(entry.getKey() + "." + key);
            }
        }
        return keys;
    }

    public Object get(String path) {
        Object value = getOwn(path);
        if (value == null && root.defaults != null) {
            value = root.defaults.getOwn(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    private Object getOwn(String path) {
        ConfigurationSection section = this;
        // The separator is fixed to a dot here, where Bukkit takes it from the root's options, in
        // which it can be changed.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.values.get(keys[i]) instanceof ConfigurationSection next)) return null;
            section = next;
        }
        return section.values.get(keys[keys.length - 1]);
    }

    /**
     * Creates the sections on the way; a map becomes a section and null removes the value.
     */
    public void set(String path, Object value) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.values.get(keys[i]);
            if (!(next instanceof ConfigurationSection)) {
                if (value == null) return;
                next = new ConfigurationSection(root, section.child(keys[i]));
                section.values.put(keys[i], next);
            }
            section = (ConfigurationSection) next;
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            section.values.remove(key);
        } else if (value instanceof Map<?, ?> map) {
            ConfigurationSection child = new ConfigurationSection(root, section.child(key));
            map.forEach((k, v) -> child.set(String.valueOf(k), v));
            section.values.put(key, child);
        } else {
            section.values.put(key, value);
        }
    }

    private String child(String key) {
        return fullPath.isEmpty() ? key : fullPath + "." + key;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    /**
     * Strings and plain values of the list as text; empty when the path holds no list.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object value : values) {
                if (value != null && !(value instanceof Map) && !(value instanceof List)) list.add(value.toString());
            }
        }
        return list;
    }

    /**
     * The values as plain maps, ready to be written as YAML.
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
        return map;
    }
}
