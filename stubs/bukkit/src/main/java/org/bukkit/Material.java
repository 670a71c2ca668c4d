// Stand-in for the Bukkit API (not the real server): the materials the plugins and the flat world use.
package org.bukkit;

public enum Material {
    AIR,
    BEDROCK,
    DIRT,
    GRASS_BLOCK,
    STONE,
    LAVA,
    WATER,
    MAGMA_BLOCK,
    CACTUS,
    CAMPFIRE,
    FIRE,
    TOTEM_OF_UNDYING,
    BELL,
    BARRIER,
    ARROW,
    PLAYER_HEAD,
    WHITE_STAINED_GLASS_PANE,
    GRAY_STAINED_GLASS_PANE,
    YELLOW_STAINED_GLASS_PANE,
    ORANGE_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE
}
