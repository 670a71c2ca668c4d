/*
 * Holds one scheduled task read from config: its id, day setting, time of day, console commands
 * and title notifications keyed by seconds. It also holds the check that decides whether the task
 * is active on a given weekday. TaskManager builds these when loading and reads them on every
 * scheduler check.
 */
package dev.Evlavia.Kwarc.taniePaczkiAutoTask.models;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

public class AutoTaskModel {

    private final String id;
    private final String dayConfig;
    private final LocalTime executionTime;
    private final List<String> commands;
    /**
     * Keys are positive second counts, which the scheduler matches against the time left minus 30
     * seconds.
     */
    private final Map<Long, TaskNotification> notifications;

    public AutoTaskModel(String id, String dayConfig, LocalTime executionTime, List<String> commands, Map<Long, TaskNotification> notifications) {
        this.id = id;
        this.dayConfig = dayConfig;
        this.executionTime = executionTime;
        this.commands = commands;
        this.notifications = notifications;
    }

    public String getId() { return id; }
    public String getDayConfig() { return dayConfig; }
    public LocalTime getExecutionTime() { return executionTime; }
    public List<String> getCommands() { return commands; }
    public Map<Long, TaskNotification> getNotifications() { return notifications; }

    /**
     * "everyday" matches every day, in any letter case. Otherwise the value must be the Polish
     * abbreviation of the current day, so "SOB" matches only Saturday, and any other value never
     * matches.
     */
    public boolean shouldExecuteToday(DayOfWeek currentDay) {
        if (dayConfig.equalsIgnoreCase("everyday")) return true;

        switch (currentDay) {
            case MONDAY: return dayConfig.equalsIgnoreCase("pon");
            case TUESDAY: return dayConfig.equalsIgnoreCase("wt");
            case WEDNESDAY: return dayConfig.equalsIgnoreCase("sr");
            case THURSDAY: return dayConfig.equalsIgnoreCase("czw");
            case FRIDAY: return dayConfig.equalsIgnoreCase("pia");
            case SATURDAY: return dayConfig.equalsIgnoreCase("sob");
            case SUNDAY: return dayConfig.equalsIgnoreCase("niedz");
            default: return false;
        }
    }

    /**
     * Raw title and subtitle text; ColorUtil.format is applied only when they are shown.
     */
    public static class TaskNotification {
        private final String title;
        private final String subtitle;

        public TaskNotification(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String getTitle() { return title; }
        public String getSubtitle() { return subtitle; }
    }
}
