// Stand-in for the Minecraft server's console (not the real server). It loads every plugin jar in
// plugins/, runs 20 ticks a second on the main thread, and runs each line typed on standard input
// on that thread between ticks.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * The console words join, op, as, tab, click, drag, close and look are handled here before any
 * command lookup, so a plugin command with one of those names cannot be run from this console.
 */
public class Console {

    private final Server server;
    private boolean running = true;

    public Console(File root, Consumer<String> out) {
        this.server = new Server(root, out);
    }

    public Server getServer() {
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(new File("."), out::println);
        console.server.getPluginManager().loadPlugins(new File("plugins"));
        console.server.getPluginManager().enablePlugins();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        reader.setDaemon(true);
        reader.start();
        console.server.show("Server", "Done! Type a console line, or stop.");

        while (console.running) {
            long start = System.nanoTime();
            console.server.tick();
            for (String line; console.running && (line = lines.poll()) != null; ) console.line(line);
            long left = 50 - (System.nanoTime() - start) / 1_000_000;
            if (left > 0) Thread.sleep(left);
        }
    }

    /**
     * Runs one console line.
     */
    public void line(String line) {
        // The last part keeps its trailing space: for tab it marks an empty argument being typed.
        String[] words = line.stripLeading().split(" +", 3);
        String word = words[0];
        if (word.isEmpty()) return;
        if (word.equals("stop")) {
            server.getPluginManager().disablePlugins();
            running = false;
            return;
        }
        if (word.equals("join") && words.length > 1) {
            server.join(words[1]);
            return;
        }
        if (!Arrays.asList("op", "as", "tab", "click", "drag", "close", "look").contains(word)) {
            server.dispatchCommand(server.getConsoleSender(), line);
            return;
        }
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        if (player == null) {
            server.show("Server", "No player is online by that name");
            return;
        }
        String rest = words.length > 2 ? words[2] : "";
        switch (word) {
            case "op" -> {
                player.setOp(true);
                server.show("Server", "Made " + player.getName() + " a server operator");
            }
            case "as" -> server.dispatchCommand(player, rest.startsWith("/") ? rest.substring(1) : rest);
            case "tab" -> tab(player, rest);
            case "close" -> player.closeInventory();
            case "look" -> look(player);
            default -> interact(player, word, rest.split(" +"));
        }
    }

    private void tab(Player player, String typed) {
        String[] words = (typed.startsWith("/") ? typed.substring(1) : typed).split(" ", -1);
        var command = server.getCommand(words[0]);
        server.show(player.getName(), "tab: " + (command == null ? "[]"
                : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length))));
    }

    private void look(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.show(player.getName(), "no inventory open");
            return;
        }
        Inventory inventory = view.getTopInventory();
        server.show(player.getName(), "looking at: " + view.getTitle() + " (" + inventory.getSize() + ")");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) server.show(player.getName(), "slot " + slot + ": " + inventory.getItem(slot));
        }
    }

    /**
     * A click or drag on a raw slot. Unless a listener cancels it, a click swaps the slot's item
     * with the one on the cursor and a drag puts the cursor's item in an empty slot.
     */
    private void interact(Player player, String word, String[] args) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.show(player.getName(), "no inventory open");
            return;
        }
        int slot;
        try {
            slot = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            server.show("Server", "Usage: " + word + " <player> <slot>" + (word.equals("click") ? " [shift|key]" : ""));
            return;
        }
        String kind = args.length > 1 ? args[1] : "";
        InventoryInteractEvent event = word.equals("drag") ? new InventoryDragEvent(view)
                : new InventoryClickEvent(view, kind.equals("shift") ? ClickType.SHIFT_LEFT : kind.equals("key") ? ClickType.NUMBER_KEY : ClickType.LEFT, slot);
        server.getPluginManager().callEvent(event);
        Inventory top = view.getTopInventory();
        if (event.isCancelled() || slot < 0 || slot >= top.getSize() || player.getOpenInventory() != view) return;
        ItemStack inSlot = top.getItem(slot);
        ItemStack cursor = player.getItemOnCursor();
        // A drag places the whole cursor stack in one empty slot only, whereas Minecraft spreads
        // it across the dragged slots.
        if (event instanceof InventoryDragEvent && (cursor == null || inSlot != null)) return;
        // Every click, shift and number-key ones included, just swaps slot and cursor here; in
        // Minecraft a shift-click moves the item to the other inventory and a number key swaps it
        // with a hotbar slot.
        top.setItem(slot, cursor);
        player.setItemOnCursor(inSlot);
        server.show(player.getName(), "slot " + slot + " now holds " + cursor + ", cursor holds " + inSlot);
    }
}
