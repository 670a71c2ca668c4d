// Stand-in for the Bukkit API (not the real server): the sounds the plugins play.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    BLOCK_NOTE_BLOCK_CHIME,
    BLOCK_NOTE_BLOCK_BASS
}
