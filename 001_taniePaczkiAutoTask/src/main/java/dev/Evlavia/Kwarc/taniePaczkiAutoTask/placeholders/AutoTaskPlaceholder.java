/*
 * Exposes the task countdowns to PlaceholderAPI under the taniepaczki identifier: each request
 * hands its parameter, the text after the identifier and underscore, to the task manager as a task
 * id and returns the number it gives as text.
 */
package dev.Evlavia.Kwarc.taniePaczkiAutoTask.placeholders;

import dev.Evlavia.Kwarc.taniePaczkiAutoTask.TaniePaczkiAutoTask;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

/**
 * %taniepaczki_<task id>% gives the seconds left until that task, or -1.
 */
public class AutoTaskPlaceholder extends PlaceholderExpansion {

    private final TaniePaczkiAutoTask plugin;

    public AutoTaskPlaceholder(TaniePaczkiAutoTask plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "taniepaczki";
    }

    @Override
    public String getAuthor() {
        return "Kwarc";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // The player argument is ignored, so every viewer, online or not, gets the same value for
        // a task.
        return String.valueOf(plugin.getTaskManager().getSecondsRemaining(params));
    }
}
