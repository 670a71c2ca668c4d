/*
 * Passes a typed message and its placeholder pairs straight through to MessageSender, holding no
 * state.
 */
package dev.Evlavia.kwarc.plugin.message;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import org.bukkit.entity.Player;

final class MessageForwarder {
    static void sendModel(Player player, TypedMessage model, String[] placeholders) {
        MessageSender.sendModel(player, model, placeholders);
    }
}
