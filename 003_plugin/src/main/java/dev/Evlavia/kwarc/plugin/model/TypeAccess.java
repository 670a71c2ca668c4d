/*
 * Reads a TypedMessage's package-private type field directly, not through type().
 */
package dev.Evlavia.kwarc.plugin.model;

final class TypeAccess {
    static String typeOf(TypedMessage typed) {
        return typed.type;
    }
}
