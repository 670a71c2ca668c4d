/*
 * Fills placeholders into every line of a TypedMessage, formats each line with ChatFormatter.fix,
 * then delivers the lines according to the model's type: chat, action bar, or title with subtitle.
 * An unrecognized type sends an error line in chat instead.
 */
package dev.Evlavia.kwarc.plugin.message;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

final class MessageSender {
    static void sendModel(Player player, TypedMessage model, String[] placeholders) {
        // A null model or a model with no lines sends nothing.
        if (model == null || model.message().isEmpty()) return;

        String[] formattedMessages = new String[model.message().size()];
        for (int i = 0; i < model.message().size(); i++) {
            String line = model.message().get(i);
            // placeholders come as key/value pairs
            for (int j = 0; j < placeholders.length; j += 2) {
                line = line.replace(placeholders[j], placeholders[j + 1]);
            }
            formattedMessages[i] = ChatFormatter.fix(line);
        }

        // The type is upper-cased first, so "chat" and "Chat" both match.
        switch (model.type().toUpperCase()) {
            case "CHAT":
                for (String line : formattedMessages) {
                    player.sendMessage(line);
                }
                break;
            case "ACTIONBAR":
                // Only the first line is shown on the action bar.
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacy(formattedMessages[0]));
                break;
            case "TITLE_SUBTITLE":
                String title = formattedMessages[0];
                // A one-line model gets an empty subtitle, and lines after the second are ignored.
                String subtitle = formattedMessages.length > 1 ? formattedMessages[1] : "";
                // Fade-in, stay and fade-out times are given in ticks.
                player.sendTitle(title, subtitle, 10, 70, 20);
                break;
            default:
                // The error text includes the type exactly as it was configured.
                player.sendMessage(ChatFormatter.fix("&c[Błąd] Nieznany typ: " + model.type()));
                break;
        }
    }
}
