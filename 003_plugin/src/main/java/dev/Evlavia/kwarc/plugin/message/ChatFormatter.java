package dev.Evlavia.kwarc.plugin.message;

import java.util.regex.Pattern;

final class ChatFormatter {
    /**
     * Matches an &#rrggbb colour; group 1 is the six hex digits.
     */
    static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    /**
     * Colours a line: hex colours first, then the '&' codes.
     */
    static String fix(String message) {
        return ColorTranslator.colorize(message);
    }
}
