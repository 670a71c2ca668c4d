// Stand-in for the Bukkit API (not the real server): something that happened on the server.
package org.bukkit.event;

public abstract class Event {
}
