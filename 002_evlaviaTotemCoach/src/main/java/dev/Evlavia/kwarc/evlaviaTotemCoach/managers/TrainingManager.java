/*
 * Runs training rounds. startTraining opens a 27-slot grid, counts down three seconds, then places
 * a totem in a random slot. InventoryListener sends hits to handleSuccess, which adds a point and
 * moves the totem. Misses go to handleFail, which saves through ConfigManager and clears the
 * player's state. That state lives in two UUID-keyed maps, and the listener reads the slot map
 * through getTotemSlot.
 */
package dev.Evlavia.kwarc.evlaviaTotemCoach.managers;

import dev.Evlavia.kwarc.evlaviaTotemCoach.Main;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class TrainingManager {

    private final Main plugin;
    private final ConfigManager config;
    private final HashMap<UUID, Integer> totemSlot = new HashMap<>();
    private final HashMap<UUID, Integer> currentScore = new HashMap<>();
    private final Random random = new Random();

    public TrainingManager(Main plugin, ConfigManager config) {
        this.plugin = plugin;
        this.config = config;
    }

    public void startTraining(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, "§8\u1d0b\u029f\u026a\u1d0b\u1d00\u1d0a \u1d21 \u1d1b\u1d0f\u1d1b\u1d07\u1d0d\u028f");
        player.openInventory(inv);
        // The score resets here, but the totem slot is only recorded once the countdown ends.
        currentScore.put(player.getUniqueId(), 0);

        new BukkitRunnable() {
            int countdown = 3;
            @Override
            public void run() {
                // Runs every 20 ticks from tick 0. It shows 3, 2 and 1 at ticks 0, 20 and 40, then
                // at tick 60 clears the grid, places the first totem and stops.
                if (countdown > 0) {
                    ItemStack glass = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
                    ItemMeta meta = glass.getItemMeta();
                    meta.setDisplayName("§a§l" + countdown + " sekundy");
                    glass.setItemMeta(meta);
                    for (int i = 0; i < 27; i++) inv.setItem(i, glass);
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f);
                    countdown--;
                } else {
                    inv.clear();
                    spawnTotem(player, inv);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    public void spawnTotem(Player player, Inventory inv) {
        inv.clear();
        // nextInt(27) gives 0–26, matching the grid and the listener's miss range. The same slot
        // can come up twice in a row.
        int slot = random.nextInt(27);
        totemSlot.put(player.getUniqueId(), slot);

        ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta meta = totem.getItemMeta();
        meta.setDisplayName("§eKliknij");
        totem.setItemMeta(meta);
        inv.setItem(slot, totem);
    }

    public void handleSuccess(Player player, Inventory inv) {
        UUID uuid = player.getUniqueId();
        currentScore.put(uuid, currentScore.getOrDefault(uuid, 0) + 1);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1f, 1f);
        spawnTotem(player, inv);
    }

    public void handleFail(Player player) {
        UUID uuid = player.getUniqueId();
        int finalScore = currentScore.getOrDefault(uuid, 0);
        // saveScore leaves the file alone unless this beats the stored best, while the title below
        // shows this round's score either way.
        config.saveScore(player, finalScore);
        player.closeInventory();
        player.sendTitle("§cSkucha", "§eTwój rekord: §f" + finalScore, 10, 40, 10);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
        // With both entries removed, any grid click during the next round's countdown counts as a
        // miss.
        currentScore.remove(uuid);
        totemSlot.remove(uuid);
    }

    public HashMap<UUID, Integer> getTotemSlot() {
        return totemSlot;
    }

    public Main getPlugin() {
        return plugin;
    }
}
