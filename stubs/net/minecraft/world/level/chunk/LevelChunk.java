// Stand-in for Minecraft: the chunk that holds a position.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public record LevelChunk(ChunkPos getPos) {
}
