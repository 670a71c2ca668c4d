// Stand-in for the PlaceholderAPI plugin (not the real one): its /papi parse command.
package me.clip.placeholderapi;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("papi").setExecutor((sender, command, label, args) -> {
            if (args.length < 3 || !args[0].equalsIgnoreCase("parse")) return false;
            String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            sender.sendMessage(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(args[1]), text));
            return true;
        });
    }
}
