package dev.Evlavia.kwarc.plugin.model;

import java.util.List;

final class MessageAccess {
    /**
     * Reads the component field directly, not through the accessor.
     */
    static List<String> messageOf(TypedMessage typed) {
        return typed.message;
    }
}
