package dev.Evlavia.Kwarc.taniePaczkiAutoTask.utils;

import net.md_5.bungee.api.ChatColor;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Turns '&' colour codes into section-sign codes. A missing title or subtitle stays null.
     */
    public static String format(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}
