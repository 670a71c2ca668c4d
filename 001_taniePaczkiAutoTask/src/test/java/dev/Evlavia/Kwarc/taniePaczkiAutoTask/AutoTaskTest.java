/*
 * Runs the auto-task plugin on a simulated server and checks it against the wall clock. Each test
 * first shifts the default time zone so the local hour is fixed, then writes a config.yml whose
 * task times lie a few seconds from now, loads the plugin (with PlaceholderAPI ahead of it when
 * asked), joins a player and clears the log. The server is then ticked in real time and lines of
 * the captured output are counted or matched. The zone is put back after every test so later tests
 * see the real clock.
 */
package dev.Evlavia.Kwarc.taniePaczkiAutoTask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class AutoTaskTest {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * Indexed by DayOfWeek ordinal, Monday first, which today() relies on.
     */
    static final String[] DAYS = {"pon", "wt", "sr", "czw", "pia", "sob", "niedz"};
    /**
     * Read once at class load, before any test changes the default zone, so restoreZone can
     * restore it.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @TempDir
    File root;
    final List<String> out = new ArrayList<>();
    Console console;

    @AfterEach
    void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Sets the local clock to the given hour, keeping the real minutes and seconds. */
    static void localHour(int hour) {
        // The offset lands in -12..11, all valid zone offsets. Example: UTC hour 3, wanted 10:
        // floorMod(10 - 3 + 12, 24) = 19, minus 12 gives +7, and 03:xx UTC is 10:xx at UTC+7. With
        // UTC hour 22: floorMod(0, 24) - 12 = -12, and 22 - 12 = 10.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    static String in(long seconds) {
        // Quoted so YAML keeps the time as a string. LocalTime wraps around midnight, so a
        // negative shift or one past midnight gives an earlier clock time.
        return '"' + LocalTime.now().plusSeconds(seconds).format(TIME) + '"';
    }

    static String today(int shift) {
        // Ordinal plus shift modulo 7 gives today's name for shift 0 and tomorrow's for shift 1;
        // on Sunday (ordinal 6) shift 1 wraps to "pon".
        return DAYS[(ZonedDateTime.now().getDayOfWeek().ordinal() + shift) % 7];
    }

    void start(String config, boolean withPlaceholders) throws IOException, URISyntaxException {
        File folder = new File(root, "plugins/TaniePaczkiAutoTask");
        folder.mkdirs();
        Files.writeString(new File(folder, "config.yml").toPath(), config);
        console = new Console(root, out::add);
        if (withPlaceholders) {
            // Loads PlaceholderAPI from the jar or folder its class was loaded from, before the
            // plugin under test, so both are present when enablePlugins runs.
            File papi = new File(PlaceholderAPIPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            console.getServer().getPluginManager().loadPlugin(papi, getClass().getClassLoader());
        }
        // target/classes is the build output of the plugin under test.
        console.getServer().getPluginManager().loadPlugin(new File("target/classes"), getClass().getClassLoader());
        console.getServer().getPluginManager().enablePlugins();
        // A player must be online for the output lines addressed to Steve; the log is then cleared
        // so counts see only what the test triggers.
        console.line("join Steve");
        out.clear();
    }

    /** Runs the server for the given seconds, faster than 20 ticks a second so no second is missed. */
    void runFor(double seconds) throws InterruptedException {
        // A 5 ms sleep between ticks gives up to about 200 ticks a second, far above 20, so every
        // wall-clock second of the run sees ticks.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            console.getServer().tick();
            Thread.sleep(5);
        }
    }

    long count(String line) {
        // Counts exact matches only, so a line must equal the expected text in full.
        return out.stream().filter(line::equals).count();
    }

    @Test
    void commandsRunInOrderOnceAtTheTimeOnMatchingDaysWithoutPlaceholderApi() throws Exception {
        // Hour 10 keeps every time two seconds ahead on the same day.
        localHour(10);
        // Task a runs every day; b names today in upper case, so the day match must ignore case; c
        // names tomorrow and must not fire.
        start("a:\n  day: everyday\n  time: " + in(2) + "\n  command: ['say raz', 'say dwa']\n"
                + "b:\n  day: " + today(0).toUpperCase() + "\n  time: " + in(2) + "\n  command: ['say dzis']\n"
                + "c:\n  day: " + today(1) + "\n  time: " + in(2) + "\n  command: ['say jutro']\n", false);
        runFor(3.5);
        assertEquals(1, count("[Console] message: [Server] raz"));
        assertEquals(1, count("[Steve] chat: [Server] dzis"));
        assertEquals(0, count("[Console] message: [Server] jutro"));
        // The two commands of one task must run in list order.
        assertTrue(out.indexOf("[Console] message: [Server] raz") < out.indexOf("[Console] message: [Server] dwa"));
    }

    @Test
    void commandsStillRunOnceWhenALaggingServerSkipsTheirSecond() throws Exception {
        localHour(10);
        // Due in three seconds; the half-second run below still falls well before it.
        start("a:\n  day: everyday\n  time: " + in(3) + "\n  command: ['say raz']\n", false);
        runFor(0.5);
        // No tick runs from before the task's second until after it.
        Thread.sleep(3500);
        // These ticks must catch up the skipped task exactly once rather than lose it or run it
        // twice.
        runFor(2.5);
        assertEquals(1, count("[Console] message: [Server] raz"));
    }

    @Test
    void titlesShowWhenTheirKeyPlusThirtySecondsRemainInEveryKeyForm() throws Exception {
        localHour(10);
        // Each title is due when its key plus 30 seconds remain, and every task is set so that
        // moment comes about three seconds in: h 3633 - (3600 + 30) = 3, m 93 - (60 + 30) = 3, s
        // 35 - (2 + 30) = 3, n 38 - (5 + 30) = 3, showing that a bare number counts as seconds.
        start("h:\n  day: everyday\n  time: " + in(3633) + "\n  message: {1h: {title: '&6godzina', subtitle: '&7h'}}\n"
                + "m:\n  day: everyday\n  time: " + in(93) + "\n  message: {1min: {title: '&6minuta'}}\n"
                + "s:\n  day: everyday\n  time: " + in(35) + "\n  message: {2sek: {title: sekundy}, abc: {title: zle}, 0: {title: zero}}\n"
                + "n:\n  day: everyday\n  time: " + in(38) + "\n  message: {5: {title: liczba}}\n", false);
        runFor(4.5);
        assertEquals(1, count("[Steve] title: §6godzina | subtitle: §7h"));
        assertEquals(1, count("[Steve] title: §6minuta | subtitle: "));
        assertEquals(1, count("[Steve] title: sekundy | subtitle: "));
        assertEquals(1, count("[Steve] title: liczba | subtitle: "));
        // Exactly four lines: the abc and 0 keys of task s add nothing within the 4.5 seconds.
        assertEquals(4, out.size());
    }

    @Test
    void placeholderGivesSecondsLeftOrMinusOne() throws Exception {
        // At hour 23, one hour ahead crosses midnight, which the midnight task needs.
        localHour(23);
        String nextHour = LocalTime.now().plusHours(1).format(TIME);
        start("a:\n  day: everyday\n  time: " + in(100) + "\n"
                + "b:\n  day: " + today(1) + "\n  time: " + in(100) + "\n"
                + "c:\n  day: everyday\n  time: " + in(-3600) + "\n"
                + "midnight:\n  day: everyday\n  time: '" + nextHour + "'\n", true);
        console.line("papi parse Steve %taniepaczki_a% %taniepaczki_b% %taniepaczki_c% %taniepaczki_x%");
        String line = out.get(0);
        // A task 100 seconds ahead reads 70; 69 is also accepted in case a second boundary passes
        // before the parse. Tomorrow's task b, task c an hour ago and the unknown id x all read
        // -1.
        assertTrue(line.matches("\\[Console] message: (70|69) -1 -1 -1"), line);
        out.clear();
        console.line("papi parse Steve %taniepaczki_midnight%");
        // The time one hour ahead, though past midnight, counts as 3600 seconds away and reads
        // 3570, or 3569 across a second boundary.
        assertTrue(out.get(0).matches("\\[Console] message: (3570|3569)"), out.get(0));
    }

    @Test
    void reloadReplacesTheTasksWithOneCheckerForAdminsOnly() throws Exception {
        localHour(10);
        // The file is rewritten after start, so only a reload can bring in task nowy.
        start("stary:\n  day: everyday\n  time: " + in(3) + "\n  command: ['say stary']\n", false);
        Files.writeString(new File(root, "plugins/TaniePaczkiAutoTask/config.yml").toPath(),
                "nowy:\n  day: everyday\n  time: " + in(3) + "\n  command: ['say nowy']\n");
        // Steve lacks the admin permission; the console sender holds it.
        console.line("as Steve taniepaczki-autotask reload");
        console.line("taniepaczki-autotask");
        console.line("taniepaczki-autotask reload");
        // A second reload must still leave a single checker, so nowy runs once below.
        console.line("taniepaczki-autotask reload");
        assertEquals(List.of("[Steve] chat: §cNie masz dostępu! §7(taniepaczki.autotask.admin)",
                "[Console] message: §fUżycie: §7/taniepaczki-autotask reload",
                "[Console] message: §aKonfiguracja przeładowana pomyślnie.",
                "[Console] message: §aKonfiguracja przeładowana pomyślnie."), out);
        runFor(4.5);
        assertEquals(1, count("[Console] message: [Server] nowy"));
        // The replaced task must not fire at all.
        assertEquals(0, count("[Console] message: [Server] stary"));
    }
}
