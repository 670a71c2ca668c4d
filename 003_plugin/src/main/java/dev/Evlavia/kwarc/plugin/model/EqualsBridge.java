/*
 * Forwards TypedMessage equality checks to RecordEquals with both operands unchanged.
 */
package dev.Evlavia.kwarc.plugin.model;

final class EqualsBridge {
    static boolean equalsOf(TypedMessage typed, Object o) {
        return RecordEquals.recordEquals(typed, o);
    }
}
