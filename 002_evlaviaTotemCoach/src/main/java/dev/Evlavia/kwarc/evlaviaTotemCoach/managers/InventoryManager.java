/*
 * Builds the two 45-slot menus: the main menu with start, record and close buttons, and a top-10
 * screen filled from ConfigManager.getTop10. Both get the same glass border first, and buttons
 * placed afterwards overwrite it. The titles and slots 21, 23 and 40 are what InventoryListener
 * matches on, so both files must change together.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryManager {

    private final ConfigManager configManager;

    public InventoryManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Inventory createMainGui(Player player) {
        // InventoryListener compares against this exact title to route main menu clicks.
        Inventory inv = Bukkit.createInventory(null, 45, "§8\u1d1b\u0280\u1d07\u0274\u026a\u0274\u0262 \u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u1d0f\u1d21");
        applyBorder(inv);
        inv.setItem(21, createItem(Material.TOTEM_OF_UNDYING, "&eZacznij trening", "&8☞ &fKliknij &7tutaj!"));
        // The record is read when the menu is built, so it only updates when the menu is reopened.
        inv.setItem(23, createItem(Material.BELL, "&eRekord &8| &7Info", "&8☞ &fTwój rekord: &e" + configManager.getRecord(player)));
        inv.setItem(40, createItem(Material.BARRIER, "&cZamknij", ""));
        return inv;
    }

    public Inventory createTopGui() {
        Inventory inv = Bukkit.createInventory(null, 45, "\u1d1b\u1d0f\u1d18 10 \u1d1b\u0280\u1d07\u0274\u026a\u0274\u0262\u1d1c");
        applyBorder(inv);

        List<String> topData = configManager.getTop10();

        for (int i = 0; i < 10; i++) {
            // Places ten entries in two rows inside the border: ranks 1–7 go to slots 10–16 and
            // ranks 8–10 go to slots 19–21. For example, i = 8 gives 19 + 1 = 20.
            int slot = i < 7 ? 10 + i : 19 + (i - 7);
            if (i < topData.size()) {
                // Splits the name:score strings from getTop10, and a missing score part shows as a
                // question mark.
                String[] parts = topData.get(i).split(":");
                String name = parts[0];
                String score = parts.length > 1 ? parts[1] : "?";
                inv.setItem(slot, createPlayerHead("&eMiejsce #" + (i + 1), name, "&8» &fGracz: &e" + name, "&8» &fWynik: &e" + score));
            } else {
                // Ranks beyond the stored list get a plain head marked as having no data.
                inv.setItem(slot, createItem(Material.PLAYER_HEAD, "&7Miejsce #" + (i + 1), "&8» &7Brak danych"));
            }
        }

        inv.setItem(40, createItem(Material.ARROW, "&7Powrót", ""));
        return inv;
    }

    private void applyBorder(Inventory inv) {
        ItemStack whiteGlass = createItem(Material.WHITE_STAINED_GLASS_PANE, " ", "");
        ItemStack grayGlass = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", "");
        for (int i = 0; i < inv.getSize(); i++) {
            // top row, bottom row, left and right column
            if (i < 9 || i >= inv.getSize() - 9 || i % 9 == 0 || (i + 1) % 9 == 0) {
                // Panes alternate by slot parity, so slot 9 is gray and slot 18 is white. The
                // bottom-row slot 40 ends up with its button because buttons are set after this.
                inv.setItem(i, (i % 2 == 0) ? whiteGlass : grayGlass);
            }
        }
    }

    private ItemStack createPlayerHead(String displayName, String playerName, String... lore) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(displayName.replace("&", "§"));
            // The head's owner is looked up by name, so the skin depends on that name resolving to
            // a player.
            OfflinePlayer target = Bukkit.getOfflinePlayer(playerName);
            meta.setOwningPlayer(target);
            List<String> l = new ArrayList<>();
            for (String s : lore) l.add(s.replace("&", "§"));
            meta.setLore(l);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createItem(Material m, String name, String... lore) {
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            // Colour codes written with & become § codes in the name and each lore line. An empty
            // lore string still adds one blank lore line.
            meta.setDisplayName(name.replace("&", "§"));
            List<String> l = new ArrayList<>();
            for (String s : lore) l.add(s.replace("&", "§"));
            meta.setLore(l);
            item.setItemMeta(meta);
        }
        return item;
    }
}
