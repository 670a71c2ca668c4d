/*
 * Forwards TypedMessage hash requests to RecordHashing with the instance unchanged.
 */
package dev.Evlavia.kwarc.plugin.model;

final class HashBridge {
    static int hashOf(TypedMessage typed) {
        return RecordHashing.hashOf(typed);
    }
}
