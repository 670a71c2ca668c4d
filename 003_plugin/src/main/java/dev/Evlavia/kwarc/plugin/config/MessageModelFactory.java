/*
 * Delegates to MessageModelBuilder, so each call builds a new model from the current messages
 * config with no caching.
 */
package dev.Evlavia.kwarc.plugin.config;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

final class MessageModelFactory {

    static TypedMessage create(ConfigManager manager, String path) {
        return MessageModelBuilder.build(manager, path);
    }
}
