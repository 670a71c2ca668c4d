package dev.Evlavia.kwarc.plugin.model;

import java.util.List;

final class MessageAccess {
    /**
     * Raw List; reads the component field directly, not through the accessor.
     */
    static List messageOf(TypedMessage typed) {
        return typed.message;
    }
}
