package dev.Evlavia.kwarc.plugin.model;

import java.util.List;

final class MessageBridge {
    /**
     * Forwards unchanged; TypedMessage.message() holds no other logic.
     */
    static List<String> messageOf(TypedMessage typed) {
        return MessageAccess.messageOf(typed);
    }
}
