/*
 * Public entry point for sending configured messages, where the varargs are key/value placeholder
 * pairs handed down to MessageSender.
 */
package dev.Evlavia.kwarc.plugin.message;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import org.bukkit.entity.Player;

public class Messages {
    public static void sendMessage(Player player, TypedMessage model, String... placeholders) {
        MessageForwarder.sendModel(player, model, placeholders);
    }
}
