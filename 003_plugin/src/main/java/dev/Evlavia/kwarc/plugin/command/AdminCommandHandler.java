/*
 * Handles the admin command. A single argument equal to reload, in any letter case, reloads the
 * configuration, and every other argument list gets a usage reply. Players get messages built from
 * the messages file, while other senders such as the console get fixed text.
 */
package dev.Evlavia.kwarc.plugin.command;

import dev.Evlavia.kwarc.plugin.message.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class AdminCommandHandler {

    static boolean handle(
            PluginCommandExecutor executor,
            CommandSender sender,
            Command command,
            String label,
            String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            // The permission check applies only to players, so non-player senders such as the
            // console can always reload.
            if (sender instanceof Player player && !player.hasPermission("nordvale.rtp.reload")) {
                Messages.sendMessage(
                        player, executor.plugin.getConfigManager().getMessageModel("no-permission"));
                return true;
            }

            // The reload runs before the success message is built, so that message comes from the
            // newly loaded messages file.
            executor.plugin.getConfigManager().reloadConfigs();

            if (sender instanceof Player player) {
                Messages.sendMessage(
                        player, executor.plugin.getConfigManager().getMessageModel("reload-success"));
            } else {
                sender.sendMessage("§aKonfiguracja Nordvale-RTP zostala pomyslnie przeladowana!");
            }
            return true;
        }

        // This is reached for zero arguments, for two or more, or for one that is not reload. It
        // still returns true, so Bukkit does not print the command's registered usage.
        if (sender instanceof Player player) {
            Messages.sendMessage(
                    player, executor.plugin.getConfigManager().getMessageModel("usage"));
        } else {
            sender.sendMessage("§7Uzycie: §e/qrtp reload");
        }
        return true;
    }
}
