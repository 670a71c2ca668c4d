/*
 * Exercises the random-teleport plugin on a simulated server with a flat world: Steve, an
 * operator, and Alex join, and each test sends console lines and compares the captured output.
 * Teleports are checked for the square from config.yml, the block under the landing spot and the
 * reported title. edit() rewrites a file of the data folder and reloads through /qrtp reload so
 * the next steps see it. Messages from messages.yml are checked by type, colour and placeholders,
 * and TypedMessage's equality and printing are checked on their own.
 */
package dev.Evlavia.kwarc.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.Evlavia.kwarc.plugin.model.TypedMessage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class RtpPluginTest {

    @TempDir
    File root;
    final List<String> out = new ArrayList<>();
    Console console;

    @BeforeEach
    void start() {
        console = new Console(root, out::add);
        console.getServer().getPluginManager().loadPlugin(new File("target/classes"), getClass().getClassLoader());
        console.getServer().getPluginManager().enablePlugins();
        console.line("join Steve");
        console.line("join Alex");
        // Only Steve passes the permission checks; Alex stays without them.
        console.line("op Steve");
        out.clear();
    }

    /** Writes a file of the plugin's data folder and reloads the plugin as a console would. */
    void edit(String file, String text) throws IOException {
        Files.writeString(new File(root, "plugins/RtpPlugin/" + file).toPath(), text);
        // The console reloads, and the log is cleared so the reload's own reply is not counted.
        console.line("qrtp reload");
        out.clear();
    }

    @Test
    void rtpTeleportsOntoSafeBlockInsideTheSquareAndReportsTheBlock() {
        console.line("as Steve /rtp");
        // The action bar is printed as a JSON chat component.
        assertEquals("[Steve] action bar: {\"extra\":[{\"color\":\"yellow\",\"text\":\"Szukam bezpiecznego miejsca...\"}],\"text\":\"\"}", out.get(0));
        // Y -60 is one above the flat world's top layer at -61.
        Matcher teleport = Pattern.compile("\\[Steve] teleport: world (-?\\d+) -60 (-?\\d+)").matcher(out.get(1));
        assertTrue(teleport.matches(), out.get(1));
        int x = Integer.parseInt(teleport.group(1));
        int z = Integer.parseInt(teleport.group(2));
        // The default square spans -2000 to 2000 on both axes.
        assertTrue(Math.abs(x) <= 2000 && Math.abs(z) <= 2000);
        // The title's hex colour arrives as §x codes, and the subtitle repeats the coordinates of
        // the teleport line.
        assertEquals("[Steve] title: §x§f§f§a§a§0§0Przeteleportowano! | subtitle: §7X: §f" + x + " §7Y: §f-60 §7Z: §f" + z, out.get(2));

        out.clear();
        console.line("as Alex rtp");
        console.line("rtp");
        // The console's rtp adds no line to the log; only Alex's refusal appears.
        assertEquals(List.of("[Alex] chat: §cNie masz uprawnien do tej komendy!"), out);
    }

    @Test
    void rtpReportsBadWorldAndFailsWhenEveryColumnIsUnsafe() throws IOException {
        edit("config.yml", "rtp:\n  world: nether\n");
        console.line("as Steve rtp");
        // A world name that does not exist is reported before any search starts.
        assertEquals(List.of("[Steve] chat: §cSwiat z konfiguracji nie istnieje!"), out);

        // A two-by-two square whose four surface blocks are then made lava or magma, so no column
        // can pass.
        edit("config.yml", "rtp:\n  radius: {min-x: 0, max-x: 1, min-z: 0, max-z: 1}\n");
        for (String column : List.of("0 -61 0", "0 -61 1", "1 -61 0")) console.line("setblock " + column + " lava");
        console.line("setblock 1 -61 1 magma_block");
        out.clear();
        console.line("as Steve rtp");
        assertEquals(List.of("[Steve] action bar: {\"extra\":[{\"color\":\"yellow\",\"text\":\"Szukam bezpiecznego miejsca...\"}],\"text\":\"\"}",
                "[Steve] chat: §cNie udalo sie znalezc bezpiecznego miejsca, sprobuj ponownie."), out);

        // A column of stone on lava: the player stands on the stone, one block above the lava.
        console.line("setblock 1 -60 1 stone");
        out.clear();
        console.line("as Steve rtp");
        // Index 1 because the action bar comes first; the only safe column puts Steve at -59, on
        // top of the stone.
        assertEquals("[Steve] teleport: world 1 -59 1", out.get(1));
    }

    @Test
    void qrtpReloadReadsTheFilesAgainForAllowedSendersOnly() throws IOException {
        edit("messages.yml", "reload-success:\n  type: CHAT\n  message: '&aNowa wiadomosc'\n");
        // config.yml is still on disk though only messages.yml was rewritten.
        assertTrue(new File(root, "plugins/RtpPlugin/config.yml").isFile());

        // The argument matches regardless of case, and the reply uses the edited text.
        console.line("as Steve qrtp RELOAD");
        console.line("as Alex qrtp reload");
        console.line("qrtp reload now");
        console.line("as Steve qrtp");
        // Keys missing from the rewritten messages.yml show as Brak wiadomosci with the key, while
        // the console's extra argument gets a usage line with its own text.
        assertEquals(List.of("[Steve] chat: §aNowa wiadomosc",
                "[Alex] chat: §cBrak wiadomosci: no-permission",
                "[Console] message: §7Uzycie: §e/qrtp reload",
                "[Steve] chat: §cBrak wiadomosci: usage"), out);
    }

    @Test
    void qrtpCompletesReloadForTheFirstArgument() {
        console.line("tab Steve qrtp ");
        console.line("tab Steve qrtp Re");
        console.line("tab Steve qrtp x");
        console.line("tab Steve qrtp reload x");
        // An empty first argument and "Re" both complete, so matching ignores case; a non-matching
        // or second argument gets nothing.
        assertEquals(List.of("[Steve] tab: [reload]", "[Steve] tab: [reload]", "[Steve] tab: []", "[Steve] tab: []"), out);
    }

    @Test
    void messagesFollowTheirTypeAndUnknownTypesShowAnError() throws IOException {
        edit("messages.yml", String.join("\n",
                "teleport-start: {type: actionbar, message: ['&#0000FFpierwsza', 'druga']}",
                "teleport-success: {type: TITLE_SUBTITLE, message: 'tylko %x%'}",
                "no-permission: {type: BOSSBAR, message: 'x'}",
                "usage: {type: CHAT}", ""));
        console.line("as Steve rtp");
        console.line("as Alex rtp");
        console.line("as Steve qrtp");
        // The hex colour reaches the client as the component's colour, not as § codes in its text.
        assertEquals("[Steve] action bar: {\"extra\":[{\"color\":\"#0000FF\",\"text\":\"pierwsza\"}],\"text\":\"\"}", out.get(0));
        // A type written in lower case still works, and only the first line of the list reaches
        // the action bar. A title message with one line leaves the subtitle empty while %x% is
        // filled in.
        assertTrue(out.get(2).matches("\\[Steve] title: tylko -?\\d+ \\| subtitle: "), out.get(2));
        // An unknown type prints an error naming it, and a message with no text sends an empty
        // chat line.
        assertEquals(List.of("[Alex] chat: §c[Błąd] Nieznany typ: BOSSBAR", "[Steve] chat: "), out.subList(3, 5));
    }

    @Test
    void typedMessageComparesAndPrintsByTypeAndLines() {
        TypedMessage message = new TypedMessage("CHAT", List.of("a", "b"));
        assertEquals(new TypedMessage("CHAT", List.of("a", "b")), message);
        assertEquals(new TypedMessage("CHAT", List.of("a", "b")).hashCode(), message.hashCode());
        assertNotEquals(new TypedMessage("TITLE_SUBTITLE", List.of("a", "b")), message);
        assertNotEquals(new TypedMessage("CHAT", List.of("a")), message);
        assertFalse(message.equals(null));
        // Equality, hash and text follow a record of type and lines.
        assertEquals("TypedMessage[type=CHAT, message=[a, b]]", message.toString());
        assertEquals("CHAT", message.type());
    }
}
