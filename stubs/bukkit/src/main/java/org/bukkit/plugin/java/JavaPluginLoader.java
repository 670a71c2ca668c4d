// Stand-in for the Bukkit API (not the real server): reads plugin.yml, creates the plugin's main
// class and its commands, and gives the plugin a logger that prints through the server.
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads each jar's plugin.yml, orders the plugins by soft dependency, creates each main class and
 * registers its commands; unlike Bukkit, where the server constructs this class with itself, it
 * has only static methods.
 */
public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /**
     * A file of a jar or class folder, or null when it has none.
     */
    static InputStream resource(File source, String name) {
        try {
            if (source.isDirectory()) {
                File file = new File(source, name);
                return file.isFile() ? Files.newInputStream(file.toPath()) : null;
            }
            try (JarFile jar = new JarFile(source)) {
                ZipEntry entry = jar.getEntry(name);
                return entry == null ? null : new ByteArrayInputStream(jar.getInputStream(entry).readAllBytes());
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<?, ?> description(File source) throws IOException {
        try (InputStream in = resource(source, "plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml in " + source);
            return new Yaml().load(in);
        }
    }

    /**
     * The plugins of every jar in the folder, each after the soft dependencies found there.
     */
    public static List<JavaPlugin> loadFolder(Server server, File folder) {
        Map<String, File> jars = new LinkedHashMap<>();
        Map<String, Map<?, ?>> descriptions = new LinkedHashMap<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : files == null ? new File[0] : files) {
            try {
                Map<?, ?> description = description(jar);
                String name = String.valueOf(description.get("name"));
                jars.put(name, jar);
                descriptions.put(name, description);
            } catch (IOException | RuntimeException e) {
                server.error("could not read " + jar, e);
            }
        }
        List<String> order = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String name : jars.keySet()) visit(name, descriptions, order, seen);
        List<JavaPlugin> plugins = new ArrayList<>();
        for (String name : order) {
            try {
                plugins.add(load(server, jars.get(name), descriptions.get(name), new PluginClassLoader(jars.get(name), JavaPluginLoader.class.getClassLoader())));
            } catch (IOException | ReflectiveOperationException | RuntimeException | LinkageError e) {
                server.error("could not load " + jars.get(name), e);
            }
        }
        return plugins;
    }

    /**
     * Only softdepend orders loading here; Bukkit also honours depend and loadbefore and skips a
     * plugin whose hard dependency is absent.
     */
    private static void visit(String name, Map<String, Map<?, ?>> descriptions, List<String> order, Set<String> seen) {
        if (!descriptions.containsKey(name) || !seen.add(name)) return;
        if (descriptions.get(name).get("softdepend") instanceof List<?> softDepends) {
            for (Object depend : softDepends) visit(String.valueOf(depend), descriptions, order, seen);
        }
        order.add(name);
    }

    public static JavaPlugin load(Server server, File source, ClassLoader loader) {
        try {
            return load(server, source, description(source), loader);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load plugin from " + source, e);
        }
    }

    private static JavaPlugin load(Server server, File source, Map<?, ?> description, ClassLoader loader) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = String.valueOf(description.get("name"));
        plugin.source = source;
        // This is always under the server root's plugins folder, whatever folder was scanned;
        // Bukkit puts it beside the jar.
        plugin.dataFolder = new File(new File(server.getRoot(), "plugins"), plugin.name);
        plugin.logger = logger(server, plugin.name);
        if (description.get("commands") instanceof Map<?, ?> commands) {
            // Only the usage is kept; aliases, description and permission from plugin.yml are
            // ignored, unlike Bukkit.
            commands.forEach((command, settings) -> server.registerCommand(new PluginCommand(String.valueOf(command),
                    settings instanceof Map<?, ?> map && map.get("usage") != null ? String.valueOf(map.get("usage")) : "", plugin)));
        }
        return plugin;
    }

    private static Logger logger(Server server, String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                server.show(name, record.getLevel().getName().toLowerCase() + ": " + formatter.formatMessage(record));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }
}
