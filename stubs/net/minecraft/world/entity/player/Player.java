// Stand-in for Minecraft: a player at a position in a world.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public abstract class Player {

    private final Level level;
    private double x, y, z;

    protected Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    // Within range of the block's centre
    public boolean canInteractWithBlock(BlockPos pos, double range) {
        // Measures feet to centre; Minecraft uses eyes to block box, plus the player's reach.
        double dx = pos.x() + 0.5 - x, dy = pos.y() + 0.5 - y, dz = pos.z() + 0.5 - z;
        return dx * dx + dy * dy + dz * dz <= range * range;
    }
}
