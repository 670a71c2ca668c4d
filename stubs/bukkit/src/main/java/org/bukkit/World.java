// Stand-in for the Bukkit API (not the real server): a flat world of bedrock, dirt and grass
// from y -64 to -61, air above, with the blocks changed by setblock.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<List<Integer>, Material> changed = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        Material type = changed.get(List.of(x, y, z));
        if (type == null) {
            type = y == -64 ? Material.BEDROCK : y < -61 && y > -64 ? Material.DIRT : y == -61 ? Material.GRASS_BLOCK : Material.AIR;
        }
        return new Block(y, type);
    }

    /**
     * The topmost block that is not air, as in vanilla.
     */
    public Block getHighestBlockAt(int x, int z) {
        for (int y = 319; y > -64; y--) {
            Block block = getBlockAt(x, y, z);
            if (block.getType() != Material.AIR) return block;
        }
        return getBlockAt(x, -64, z);
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(List.of(x, y, z), type);
    }
}
