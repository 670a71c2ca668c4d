/*
 * Converts a message's hex colors and '&' codes into section-sign color codes that Bukkit chat can
 * display.
 */
package dev.Evlavia.kwarc.plugin.message;

import java.util.regex.Matcher;

import net.md_5.bungee.api.ChatColor;

final class HexColorizer {
    static String colorize(String message) {
        // Null or empty input yields an empty string, never null.
        if (message == null || message.isEmpty()) return "";

        Matcher matcher = ChatFormatter.HEX_PATTERN.matcher(message);
        StringBuffer buffer = new StringBuffer();

        // expand each hex color into the §x§r§r§g§g§b§b form
        while (matcher.find()) {
            // Group 1 of ChatFormatter.HEX_PATTERN is treated as the hex digits to expand.
            String color = matcher.group(1);
            StringBuilder hexBuilder = new StringBuilder("§x");
            // Each digit gets its own section sign, so digits ff0000 become §x§f§f§0§0§0§0.
            for (char c : color.toCharArray()) hexBuilder.append('§').append(c);
            matcher.appendReplacement(buffer, hexBuilder.toString());
        }
        // The '&' translation runs after the hex expansion and leaves the inserted section signs
        // as they are.
        return ChatColor.translateAlternateColorCodes('&', matcher.appendTail(buffer).toString());
    }
}
