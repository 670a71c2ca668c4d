package dev.Evlavia.kwarc.plugin.model;

import java.util.List;

/**
 * toString, hashCode and equals route through bridge classes, which link the record-style
 * versions over type and message.
 */
public final class TypedMessage {
    final String type;
    final List<String> message;

    public TypedMessage(String type, List<String> message) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final String toString() {
        return StringBridge.stringOf(this);
    }

    @Override
    public final int hashCode() {
        return HashBridge.hashOf(this);
    }

    @Override
    public final boolean equals(Object o) {
        return EqualsBridge.equalsOf(this, o);
    }

    public String type() {
        return TypeBridge.typeOf(this);
    }

    public List<String> message() {
        return MessageBridge.messageOf(this);
    }
}
