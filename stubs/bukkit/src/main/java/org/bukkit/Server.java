// Stand-in for the Minecraft server (not the real one): players, one flat world, plugins, the
// scheduler and command dispatch. Everything shown to someone is printed as one line.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds the online players in join order, a single world named world, the plugin manager,
 * scheduler, console and plugin commands keyed by lowercase name; dispatchCommand runs say and
 * setblock itself and passes any other label to the matching plugin command.
 */
public class Server {

    private final File root;
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World("world");

    /**
     * The server runs in root: plugin data goes to root/plugins/NAME. Output lines go to out.
     */
    public Server(File root, Consumer<String> out) {
        this.root = root;
        this.out = out;
        // Each new Server replaces the one Bukkit returns, where Bukkit refuses to set its server
        // a second time.
        Bukkit.server = this;
    }

    public File getRoot() {
        return root;
    }

    /**
     * Prints one line naming who sees it and what it is.
     */
    public void show(String who, String what) {
        out.accept("[" + who + "] " + what);
    }

    public void error(String context, Throwable thrown) {
        show("Server", "error: " + context + ": " + thrown);
        thrown.printStackTrace();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Player join(String name) {
        return players.computeIfAbsent(name, n -> {
            show("Server", n + " joined the game");
            return new Player(this, n);
        });
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = players.get(name);
        return online != null ? online : new OfflinePlayer(name);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * The owner is dropped and the size is not checked, unlike Bukkit, which keeps the holder and
     * rejects a chest size that is not a multiple of 9.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public void tick() {
        scheduler.tick();
    }

    /**
     * Runs say and setblock as vanilla does, else the plugin command that declares the label.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (label.equals("say")) {
            String text = "[" + (sender instanceof Player player ? player.getName() : "Server") + "] " + String.join(" ", args);
            console.sendMessage(text);
            for (Player player : players.values()) player.sendMessage(text);
            return true;
        }
        if (label.equals("setblock")) {
            return setBlock(sender, args);
        }
        PluginCommand command = getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return command.execute(sender, label, args);
    }

    private boolean setBlock(CommandSender sender, String[] args) {
        try {
            Material material = Material.valueOf(args[3].replace("minecraft:", "").toUpperCase(Locale.ROOT));
            world.setType(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), material);
        } catch (RuntimeException e) {
            sender.sendMessage("Usage: setblock <x> <y> <z> <block>");
            return false;
        }
        sender.sendMessage("Changed the block at " + args[0] + ", " + args[1] + ", " + args[2]);
        return true;
    }
}
