/*
 * Forwards to HexColorizer unchanged, adding no behavior of its own.
 */
package dev.Evlavia.kwarc.plugin.message;

final class ColorTranslator {
    static String colorize(String message) {
        return HexColorizer.colorize(message);
    }
}
