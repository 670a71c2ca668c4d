package dev.Evlavia.kwarc.plugin.model;

import java.util.List;

final class MessageBridge {
    /**
     * Raw List; TypedMessage.message() converts it unchecked to List<String>.
     */
    static List messageOf(TypedMessage typed) {
        return MessageAccess.messageOf(typed);
    }
}
