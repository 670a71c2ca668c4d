// Stand-in for the Bukkit API (not the real server): the console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.show("Console", "message: " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
