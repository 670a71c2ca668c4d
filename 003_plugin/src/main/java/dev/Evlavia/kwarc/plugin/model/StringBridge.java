/*
 * Gives TypedMessage.toString the lazily linked, record-style text from ObjectMethodsSite.
 */
package dev.Evlavia.kwarc.plugin.model;

final class StringBridge {
    static String stringOf(TypedMessage typed) {
        return ObjectMethodsSite.toStringOf(typed);
    }
}
