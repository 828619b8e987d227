/*
 * Client-to-server payload that asks for one power dimension's allocation at a block position to
 * change. The codec writes the position, then the enum constant's name as a string, then the
 * float, and decodes in the same order. handleServer checks the player, the value and the block
 * before writing to the block entity, then normalizes and syncs the result.
 */
package com.quaribex.network;

import com.quaribex.blockentity.KineticInterfaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

public record AllocationChangeMessage(BlockPos pos, KineticInterfaceBlockEntity.PowerDimension dimension, float newValue) implements CustomPacketPayload {

    public static final Type<AllocationChangeMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("quaribex", "allocation_change"));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static final StreamCodec<RegistryFriendlyByteBuf, AllocationChangeMessage> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public AllocationChangeMessage decode(RegistryFriendlyByteBuf buf) {
                    BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
                    // valueOf throws on a name this side does not know, so decoding fails instead
                    // of skipping the entry the way PowerSyncMessage does.
                    String dimName = buf.readUtf();
                    KineticInterfaceBlockEntity.PowerDimension dim =
                            KineticInterfaceBlockEntity.PowerDimension.valueOf(dimName);
                    float value = buf.readFloat();
                    return new AllocationChangeMessage(pos, dim, value);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, AllocationChangeMessage msg) {
                    BlockPos.STREAM_CODEC.encode(buf, msg.pos);
                    // Write order must match the read order in decode.
                    buf.writeUtf(msg.dimension.name());
                    buf.writeFloat(msg.newValue);
                }
            };

    public static void handleServer(AllocationChangeMessage msg, Player player) {
        if (player == null || player.level() == null) return;
        // Rejects NaN, infinities and negatives; zero and values above 1 still pass on to
        // setAllocation.
        if (msg.dimension == null || !Float.isFinite(msg.newValue) || msg.newValue < 0f) return;
        // Checking isLoaded first means getBlockEntity is only reached for a loaded position the
        // player can interact with, with 4.0 as the distance argument.
        if (!player.level().isLoaded(msg.pos) || !player.canInteractWithBlock(msg.pos, 4.0)) return;
        BlockEntity be = player.level().getBlockEntity(msg.pos);
        if (be instanceof KineticInterfaceBlockEntity kibe) {
            // Normalizing comes after the write and syncing comes last, so the sync runs only once
            // both changes are in place.
            kibe.setAllocation(msg.dimension, msg.newValue);
            kibe.normalizeAllocations();
            kibe.syncToClient();
        }
    }
}
