// Stand-in for Minecraft: a world of blocks and block entities, ticked by the host.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level implements HolderLookup.Provider {

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public HolderLookup.Provider registryAccess() { return this; }
    /**
     * A fresh chunk object each call; Minecraft returns the loaded chunk itself.
     */
    public LevelChunk getChunkAt(BlockPos pos)    { return new LevelChunk(new ChunkPos(pos)); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlockEntity(BlockPos pos)   { blockEntities.remove(pos); }

    // Within the overworld's build height
    public boolean isLoaded(BlockPos pos) {
        // Only the height is checked; Minecraft also asks whether the chunk is loaded.
        return pos.y() >= -64 && pos.y() < 320;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultBlockState());
    }

    // The old block hears that it is replaced; an entity block gets its block entity
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        blocks.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (state.getBlock() instanceof EntityBlock block && getBlockEntity(pos) == null) {
            setBlockEntity(block.newBlockEntity(pos, state));
        }
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlock(BlockPos pos, boolean isMoving) {
        // Always air here; Minecraft puts the fluid's block, so water stays where water was.
        setBlockAndUpdate(pos, Block.AIR.defaultBlockState());
    }

    // Each valid block entity runs the ticker that its block gives
    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock block && be.getType().isValid(state)) {
                BlockEntityTicker<BlockEntity> ticker =
                        block.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
    }
}
