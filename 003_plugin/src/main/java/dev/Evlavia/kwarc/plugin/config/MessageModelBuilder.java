/*
 * Builds a typed message from the messages-file entry at a path by reading its type and its text
 * lines.
 */
package dev.Evlavia.kwarc.plugin.config;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import java.util.List;

final class MessageModelBuilder {

    static TypedMessage build(ConfigManager manager, String path) {
        // An absent path yields a CHAT message that names the path, so a wrong key shows up in
        // game instead of failing.
        if (!manager.messagesConfig.contains(path)) {
            return new TypedMessage("CHAT", List.of("&cBrak wiadomosci: " + path));
        }

        // When the type key is missing, the type defaults to CHAT.
        String type = manager.messagesConfig.getString(path + ".type", "CHAT");
        // A message given as a list keeps its lines, a single string becomes one line, and a
        // missing message key becomes one empty line.
        List<String> messages =
                manager.messagesConfig.isList(path + ".message")
                        ? manager.messagesConfig.getStringList(path + ".message")
                        : List.of(manager.messagesConfig.getString(path + ".message", ""));
        return new TypedMessage(type, messages);
    }
}
