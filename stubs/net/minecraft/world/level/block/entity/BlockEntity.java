// Stand-in for Minecraft: what a placed block keeps, saved and loaded by the host.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {

    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected Level level;
    private boolean unsaved = false;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        // The state argument is dropped here; Minecraft's block entity keeps it as its block
        // state.
        this.worldPosition = pos;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos()       { return worldPosition; }
    public Level getLevel()             { return level; }
    public void setLevel(Level level)   { this.level = level; }
    /**
     * Only a flag here; Minecraft marks the chunk for saving and updates comparators nearby.
     */
    public void setChanged()            { unsaved = true; }

    // ── Saving and loading: a plain block entity keeps nothing of its own ───
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        unsaved = false;
        return tag;
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }

    // ── Client updates: none unless the block entity sends them ─────────────
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }
}
