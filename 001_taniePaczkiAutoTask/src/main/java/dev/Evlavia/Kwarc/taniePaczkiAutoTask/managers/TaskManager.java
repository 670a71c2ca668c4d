/*
 * Turns configured entries into task models. A repeating main-thread check then runs each task's
 * console commands at its time of day and shows titles to every online player a set number of
 * seconds before. loadTasks fills the shared map that both the scheduler and getSecondsRemaining
 * read, so it must run before either gives results. Times are compared as wall-clock seconds of
 * the day, and a half-day threshold decides whether a negative difference means the time wraps
 * past midnight.
 */
package dev.Evlavia.Kwarc.taniePaczkiAutoTask.managers;

import dev.Evlavia.Kwarc.taniePaczkiAutoTask.TaniePaczkiAutoTask;
import dev.Evlavia.Kwarc.taniePaczkiAutoTask.models.AutoTaskModel;
import dev.Evlavia.Kwarc.taniePaczkiAutoTask.utils.ColorUtil;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TaskManager {

    private final TaniePaczkiAutoTask plugin;
    /**
     * Keyed by the top-level config key, which is also the id that getSecondsRemaining takes.
     */
    private final Map<String, AutoTaskModel> loadedTasks = new HashMap<>();
    /**
     * Id of the running repeating task; -1 while none has been scheduled.
     */
    private int taskId = -1;

    public TaskManager(TaniePaczkiAutoTask plugin) {
        this.plugin = plugin;
    }

    public void loadTasks() {
        // Cleared first so that a reload drops tasks removed from the config; with no config the
        // map stays empty.
        loadedTasks.clear();
        FileConfiguration config = plugin.getCustomConfigManager().getConfig();
        if (config == null) return;

        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            if (section == null) continue;

            String day = section.getString("day");
            // The time must be in HH:mm:ss form, for example 18:30:00.
            LocalTime time = LocalTime.parse(section.getString("time"), DateTimeFormatter.ofPattern("HH:mm:ss"));
            List<String> commands = section.getStringList("command");

            Map<Long, AutoTaskModel.TaskNotification> notifications = new HashMap<>();
            ConfigurationSection msgSection = section.getConfigurationSection("message");
            if (msgSection != null) {
                for (String timeKey : msgSection.getKeys(false)) {
                    // Keys like "2h" give 7200, "5min" 300, "30sek" 30 and a bare "45" 45;
                    // unreadable or non-positive values are skipped.
                    long seconds = parseTimeToSeconds(timeKey);
                    if (seconds <= 0) continue;
                    String title = msgSection.getString(timeKey + ".title");
                    String subtitle = msgSection.getString(timeKey + ".subtitle");
                    notifications.put(seconds, new AutoTaskModel.TaskNotification(title, subtitle));
                }
            }

            loadedTasks.put(key, new AutoTaskModel(key, day, time, commands, notifications));
        }
    }

    private long parseTimeToSeconds(String input) {
        try {
            if (input.endsWith("h")) return Long.parseLong(input.replace("h", "")) * 3600;
            if (input.endsWith("min")) return Long.parseLong(input.replace("min", "")) * 60;
            if (input.endsWith("sek")) return Long.parseLong(input.replace("sek", ""));
            return Long.parseLong(input);
        } catch (NumberFormatException e) {
            // -1 marks an unreadable key, which loadTasks drops.
            return -1;
        }
    }

    public void startScheduler() {
        // Cancels an earlier checker so that calling this again never leaves two running.
        if (taskId != -1) {
            Bukkit.getScheduler().cancelTask(taskId);
        }

        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            // Belongs to this Runnable instance, so restarting the scheduler starts fresh with no
            // previous second.
            private LocalTime lastCheckedTime = null;

            @Override
            public void run() {
                ZonedDateTime now = ZonedDateTime.now();
                DayOfWeek currentDay = now.getDayOfWeek();
                LocalTime currentTime = now.toLocalTime().withNano(0);

                // Pomijamy ponowne przetwarzanie tej samej sekundy
                if (lastCheckedTime != null && lastCheckedTime.equals(currentTime)) return;
                // Seconds since the previous check: more than 1 when a lagging tick skipped some.
                long elapsed = lastCheckedTime == null ? 1 : Duration.between(lastCheckedTime, currentTime).getSeconds();
                // A large negative gap means midnight passed: last 23:59:59 and current 00:00:01
                // give -86398, plus 86400 makes 2.
                if (elapsed < -43200) elapsed += 86400;
                lastCheckedTime = currentTime;

                for (AutoTaskModel task : loadedTasks.values()) {
                    if (!task.shouldExecuteToday(currentDay)) continue;

                    // The task fires when its time lies in the span after the last check up to
                    // now. With last 12:00:00, current 12:00:03 and elapsed 3, an exec time of
                    // 12:00:01 gives floorMod 2 < 3 and runs, while 12:00:00 gives 3 and was
                    // handled on the previous check.
                    LocalTime execTime = task.getExecutionTime();

                    // Egzekucja komendy
                    // Also when its second was among those that a lagging tick skipped.
                    if (currentTime.equals(execTime)
                            || Math.floorMod(Duration.between(execTime, currentTime).getSeconds(), 86400L) < elapsed) {
                        for (String cmd : task.getCommands()) {
                            // Commands run as the console, in config order.
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
                        }
                        continue; // W sekundzie wykonania pomijamy powiadomienia
                    }

                    // Liczenie sekund do wykonania
                    long secondsUntil = Duration.between(currentTime, execTime).getSeconds();

                    // Obsługa przebicia granicy doby (np. godzina 0:00:00 z 23:59:59)
                    if (secondsUntil < -43200) {
                        // Example: exec 00:00:10 checked at 23:59:50 gives -86380, which becomes
                        // 20.
                        secondsUntil += 86400;
                    }

                    // Korekta o 30 sekund
                    long correctedSecondsUntil = secondsUntil - 30L;

                    // Only an exact match fires, and keys count seconds before a point 30 seconds
                    // ahead of execution: a "1min" entry for a 12:00:00 task shows at 11:58:30.
                    if (correctedSecondsUntil > 0 && task.getNotifications().containsKey(correctedSecondsUntil)) {
                        AutoTaskModel.TaskNotification notification = task.getNotifications().get(correctedSecondsUntil);
                        String title = ColorUtil.format(notification.getTitle());
                        String subtitle = ColorUtil.format(notification.getSubtitle());

                        for (Player player : Bukkit.getOnlinePlayers()) {
                            // Fade in 10 ticks, stay 40, fade out 10.
                            player.sendTitle(title, subtitle, 10, 40, 10);
                        }
                    }
                }
            }
        }, 0L, 20L);
    }

    /**
     * Uses the same 30-second offset as the notifications, so exec 20:00:00 at 19:59:00 gives 30.
     * Returns -1 for an unknown id, for a day the task does not run, or when the corrected value
     * is below zero.
     */
    public long getSecondsRemaining(String taskId) {
        AutoTaskModel task = loadedTasks.get(taskId);
        if (task == null) return -1;

        ZonedDateTime now = ZonedDateTime.now();
        if (!task.shouldExecuteToday(now.getDayOfWeek())) return -1;

        LocalTime currentTime = now.toLocalTime().withNano(0);
        LocalTime execTime = task.getExecutionTime();

        long remaining = Duration.between(currentTime, execTime).getSeconds();
        if (remaining < -43200) {
            remaining += 86400;
        }

        long correctedRemaining = remaining - 30L;
        return correctedRemaining < 0 ? -1 : correctedRemaining;
    }
}
