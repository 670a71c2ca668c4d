/*
 * Drives the totem training plugin on a simulated server by console lines: Steve runs /trener and
 * clicks slots, and the test reads his open inventory and the captured output. The main menu
 * starts a run from slot 21 and opens the top ten from slot 23, and slot 40 acts as back in the
 * top ten and closes the main menu. A run opens a 27-slot inventory with a three-second countdown,
 * after which a totem sits at one slot; each click on it scores and moves it, and a click on
 * another slot ends the run. Records are kept in data.yml by player UUID with names beside them.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.Evlavia.kwarc.evlaviaTotemCoach.managers.DataManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class TotemCoachTest {

    /**
     * Titles are compared as they appear in output lines, colour code included.
     */
    static final String MAIN = "§8ᴛʀᴇɴɪɴɢ ᴛᴏᴛᴇᴍᴏᴡ";
    static final String TRAINING = "§8ᴋʟɪᴋᴀᴊ ᴡ ᴛᴏᴛᴇᴍʏ";
    static final String TOP = "ᴛᴏᴘ 10 ᴛʀᴇɴɪɴɢᴜ";

    @TempDir
    File root;
    final List<String> out = new ArrayList<>();
    Console console;
    Main plugin;
    Player steve;

    @BeforeEach
    void start() {
        console = new Console(root, out::add);
        // Kept so a test can build a DataManager on the same plugin.
        plugin = (Main) console.getServer().getPluginManager().loadPlugin(new File("target/classes"), getClass().getClassLoader());
        console.getServer().getPluginManager().enablePlugins();
        console.line("join Steve");
        steve = console.getServer().getPlayer("Steve");
    }

    void ticks(int count) {
        // The server runs 20 ticks to a second, so 60 ticks is the three-second countdown.
        for (int i = 0; i < count; i++) console.getServer().tick();
    }

    Inventory open() {
        // The top inventory is the plugin's menu, not the player's own.
        return steve.getOpenInventory().getTopInventory();
    }

    Material at(int slot) {
        ItemStack item = open().getItem(slot);
        // Null for an empty slot.
        return item == null ? null : item.getType();
    }

    int totemSlot() {
        // Gives -1 when no totem is shown, as during the countdown.
        for (int slot = 0; slot < 27; slot++) if (at(slot) == Material.TOTEM_OF_UNDYING) return slot;
        return -1;
    }

    /** Opens the menu, starts a run, waits out the countdown and hits the totem the given times. */
    void train(int hits) {
        console.line("as Steve trener");
        console.line("click Steve 21");
        // 61 ticks is past the countdown, when the totem is expected to be placed.
        ticks(61);
        // The slot is looked up again for each hit because a hit moves the totem.
        for (int i = 0; i < hits; i++) console.line("click Steve " + totemSlot());
        out.clear();
        // The slot after the totem, wrapping 26 to 0, is never the totem, so this click is a miss;
        // the log is cleared first so the miss output starts at index 0.
        console.line("click Steve " + (totemSlot() + 1) % 27);
    }

    @Test
    void trenerOpensTheMainMenuWithAnAnimatedBorderWhileItIsOpen() {
        console.line("as Steve trener");
        // The menu must be the last thing opened, 45 slots in size.
        assertEquals("[Steve] inventory opened: " + MAIN + " (45)", out.get(out.size() - 1));
        assertEquals(List.of(Material.TOTEM_OF_UNDYING, Material.BELL, Material.BARRIER), List.of(at(21), at(23), at(40)));
        // The border starts white and gray, then turns yellow and orange after a tick and swaps
        // those colours 20 ticks later.
        assertEquals(List.of(Material.WHITE_STAINED_GLASS_PANE, Material.GRAY_STAINED_GLASS_PANE), List.of(at(0), at(1)));
        assertTrue(open().getItem(23).toString().contains("Twój rekord: §e0"));

        ticks(1);
        assertEquals(List.of(Material.YELLOW_STAINED_GLASS_PANE, Material.ORANGE_STAINED_GLASS_PANE), List.of(at(0), at(1)));
        ticks(20);
        assertEquals(List.of(Material.ORANGE_STAINED_GLASS_PANE, Material.YELLOW_STAINED_GLASS_PANE), List.of(at(0), at(1)));

        Inventory menu = open();
        console.line("close Steve");
        ticks(40);
        // The menu reference is kept so its border can still be read after Steve closes it.
        assertEquals(Material.ORANGE_STAINED_GLASS_PANE, menu.getItem(0).getType());
    }

    @Test
    void trainingCountsDownThenScoresHitsAndStoresTheRecordOnAMiss() {
        console.line("as Steve trener");
        out.clear();
        console.line("click Steve 21");
        ticks(1);
        // The switch and sound appear only after one tick.
        assertEquals(List.of("[Steve] inventory closed: " + MAIN, "[Steve] inventory opened: " + TRAINING + " (27)",
                "[Steve] sound: BLOCK_NOTE_BLOCK_PLING"), out);
        assertTrue(open().getItem(26).toString().contains("§a§l3 sekundy"));
        ticks(40);
        // After 41 ticks the countdown reads one second and no totem is placed yet.
        assertTrue(open().getItem(0).toString().contains("§a§l1 sekundy"));
        assertEquals(-1, totemSlot());
        ticks(20);
        int first = totemSlot();
        assertTrue(first >= 0);

        out.clear();
        console.line("click Steve " + first + " shift");
        console.line("click Steve " + first + " key");
        console.line("drag Steve " + first);
        // Shift-clicks, hotbar-key clicks and drags on the totem must score nothing and leave it
        // in place.
        assertEquals(List.of(), out);
        assertEquals(first, totemSlot());

        console.line("click Steve " + first);
        assertEquals(List.of("[Steve] sound: BLOCK_NOTE_BLOCK_CHIME"), out);
        console.line("click Steve " + totemSlot());
        // Slot 30 lies beyond the 27 slots of the training inventory, so it ends nothing: the miss
        // below still reports two hits.
        console.line("click Steve 30");
        out.clear();
        console.line("click Steve " + (totemSlot() + 1) % 27);
        assertEquals(List.of("[Steve] inventory closed: " + TRAINING, "[Steve] title: §cSkucha | subtitle: §eTwój rekord: §f2",
                "[Steve] sound: BLOCK_NOTE_BLOCK_BASS"), out);

        YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(root, "plugins/EvlaviaTotemCoach/data.yml"));
        // The record is stored under the player's UUID and his name under names.
        assertEquals(2, data.getInt("records." + steve.getUniqueId()));
        assertEquals("Steve", data.getString("names." + steve.getUniqueId()));
    }

    @Test
    void aLowerScoreKeepsTheRecordAndAClickDuringTheCountdownEndsTheRunAtZero() {
        // Records 2, then a run of 1; the title after that shows the run's 1, at index 1 after the
        // close line.
        train(2);
        train(1);
        assertEquals("[Steve] title: §cSkucha | subtitle: §eTwój rekord: §f1", out.get(1));
        console.line("as Steve trener");
        ticks(1);
        console.line("click Steve 21");
        // A click during the countdown, when no totem is shown, ends the run at 0; the title is
        // second to last because the sound follows it.
        console.line("click Steve 4");
        assertEquals("[Steve] title: §cSkucha | subtitle: §eTwój rekord: §f0", out.get(out.size() - 2));
        console.line("as Steve trener");
        // The stored best of 2 survives both weaker runs.
        assertTrue(open().getItem(23).toString().contains("Twój rekord: §e2"));
    }

    @Test
    void clicksInOtherInventoriesAreLeftAlone() {
        // The title holds a word of the plugin's small-caps titles, yet the click must act as a
        // plain pickup, moving the bell onto the cursor.
        Inventory chest = Bukkit.createInventory(null, 27, "Skrzynia ᴛᴏᴛᴇᴍ");
        chest.setItem(3, new ItemStack(Material.BELL));
        steve.openInventory(chest);
        console.line("click Steve 3");
        assertNull(chest.getItem(3));
        assertEquals(Material.BELL, steve.getItemOnCursor().getType());
    }

    @Test
    void topTenShowsTheBestTenHighestFirstAndNavigatesBack() throws IOException {
        StringBuilder data = new StringBuilder("records:\n");
        // Twelve players, id1 to id12, with scores 10 to 120, so two fall outside the top ten.
        for (int i = 1; i <= 12; i++) data.append("  id").append(i).append(": ").append(i * 10).append('\n');
        data.append("names:\n");
        for (int i = 1; i <= 12; i++) data.append("  id").append(i).append(": Gracz").append(i).append('\n');
        Files.writeString(new File(root, "plugins/EvlaviaTotemCoach/data.yml").toPath(), data);
        console.line("evlavia-trener reload");

        console.line("as Steve trener");
        console.line("click Steve 23");
        assertEquals("[Steve] inventory opened: " + TOP + " (45)", out.get(out.size() - 1));
        // Places 1 to 10 in reading order over rows of the 45-slot menu.
        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21};
        for (int place = 0; place < 10; place++) {
            String head = open().getItem(slots[place]).toString();
            // Place p shows score 120 - 10p and Gracz(12 - p)'s head, e.g. place 0 is Gracz12 with
            // 120.
            assertTrue(head.contains("Miejsce #" + (place + 1)) && head.contains("Wynik: §e" + (120 - place * 10))
                    && head.endsWith("head of Gracz" + (12 - place)), head);
        }
        console.line("click Steve 40");
        assertEquals("[Steve] inventory opened: " + MAIN + " (45)", out.get(out.size() - 1));
        console.line("click Steve 40");
        assertEquals("[Steve] inventory closed: " + MAIN, out.get(out.size() - 1));

        // One record with no names section: its entry shows Nieznany and every later place shows
        // Brak danych.
        Files.writeString(new File(root, "plugins/EvlaviaTotemCoach/data.yml").toPath(), "records: {id1: 7}\n");
        console.line("evlavia-trener reload");
        console.line("as Steve trener");
        console.line("click Steve 23");
        assertTrue(open().getItem(10).toString().contains("Gracz: §eNieznany"));
        assertTrue(open().getItem(11).toString().contains("Miejsce #2\" [§8» §7Brak danych]"));
    }

    @Test
    void adminCommandReloadsOnlyWithThePermission() throws IOException {
        Files.writeString(new File(root, "plugins/EvlaviaTotemCoach/data.yml").toPath(),
                "records:\n  " + steve.getUniqueId() + ": 9\n");
        out.clear();
        // Refused before the op, then no argument gives usage and reload succeeds.
        console.line("as Steve evlavia-trener reload");
        console.line("op Steve");
        console.line("as Steve evlavia-trener");
        console.line("as Steve evlavia-trener reload");
        assertEquals(List.of("[Steve] chat: §cNie masz dostępu! §7(evlavia.totemcoach.admin)",
                "[Server] Made Steve a server operator", "[Steve] chat: §fUżycie: §7/evlavia-trener reload",
                "[Steve] chat: §aPlugin przeładowany pomyślnie."), out);
        console.line("as Steve trener");
        // The reload read the record of 9 written before it.
        assertTrue(open().getItem(23).toString().contains("Twój rekord: §e9"));
    }

    @Test
    void dataManagerKeepsTheBestRecordsByNameInConfig() {
        // This DataManager keys records by the given name and writes them to config.yml, unlike
        // the UUID records in data.yml above.
        DataManager records = new DataManager(plugin);
        for (int i = 1; i <= 11; i++) records.saveRecord("Gracz" + i, i);
        // A lower score leaves the stored 11 unchanged.
        records.saveRecord("Gracz11", 3);
        assertEquals(11, records.getRecord("Gracz11"));
        assertEquals(0, records.getRecord("Nikt"));
        List<Map.Entry<String, Integer>> top = records.getTopPlayers();
        assertEquals(10, top.size());
        assertEquals(Map.entry("Gracz11", 11), top.get(0));
        // Of eleven players the lowest, Gracz1, drops out, leaving Gracz2 tenth.
        assertEquals(Map.entry("Gracz2", 2), top.get(9));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(root, "plugins/EvlaviaTotemCoach/config.yml"));
        assertEquals(11, saved.getInt("records.Gracz11"));
    }
}
