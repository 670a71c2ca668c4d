// Stand-in for the Bukkit API (not the real server): loads, enables and disables the plugins and
// passes events to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Keeps the loaded plugins by name and the registered handlers; disabling a plugin cancels its
 * tasks, drops its handlers and forgets it, and callEvent passes an event to each handler whose
 * parameter type accepts it.
 */
public class PluginManager {

    private record Handler(Listener listener, Method method, JavaPlugin plugin) {
    }

    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Loads every jar of the folder, each plugin after the soft dependencies that are present.
     */
    public void loadPlugins(File folder) {
        for (JavaPlugin plugin : JavaPluginLoader.loadFolder(server, folder)) plugins.put(plugin.getName(), plugin);
    }

    /**
     * Loads a plugin from a jar or class folder whose classes the given loader already sees.
     */
    public JavaPlugin loadPlugin(File source, ClassLoader loader) {
        JavaPlugin plugin = JavaPluginLoader.load(server, source, loader);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : List.copyOf(plugins.values())) {
            server.show("Server", "Enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (Throwable e) {
                server.error("while enabling " + plugin.getName(), e);
                disablePlugin(plugin);
            }
        }
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : List.copyOf(plugins.values())) disablePlugin(plugin);
    }

    private void disablePlugin(JavaPlugin plugin) {
        server.show("Server", "Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            server.error("while disabling " + plugin.getName(), e);
        }
        server.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
        plugins.remove(plugin.getName());
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only the listener's own declared methods count, where Bukkit also takes inherited public
        // handlers.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, plugin));
            }
        }
    }

    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                server.error("passing " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                server.error("passing " + event.getClass().getSimpleName(), e);
            }
        }
    }
}
