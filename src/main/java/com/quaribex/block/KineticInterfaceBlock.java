/*
 * Bridges a Create kinetic network and a MineColonies colony through one block. On the server, the
 * level calls the ticker from getTicker each tick, and the ticker passes the block entity to
 * tickServer. tickServer reads the first kinetic neighbour, stamps the configured base stress,
 * hands speed, stress and capacity to updateNetworkState, and only then runs the entity's static
 * serverTick, so serverTick works from this tick's readings. Using the block only sends an
 * OpenGuiMessage from the server. Replacing it with a different block calls onBlockRemoved before
 * the block's own removal runs.
 */
package com.quaribex.block;

import com.quaribex.blockentity.KineticInterfaceBlockEntity;
import com.quaribex.config.CPConfig;
import com.quaribex.network.OpenGuiMessage;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds a KineticInterfaceBlockEntity: feeds it the adjacent kinetic network on each server tick,
 * opens the power panel for the player who uses it, and clears its colony bonuses when broken.
 */
public class KineticInterfaceBlock extends Block implements EntityBlock {

    public KineticInterfaceBlock(Properties properties) {
        super(properties);
    }

    // ── Block Entity ──────────────────────────────────────────────────────────
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new KineticInterfaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // No ticker on the client, so readings and bonus updates only ever happen server-side.
        if (level.isClientSide) return null;
        return (lvl, pos, st, be) -> {
            // The ticker is typed by the caller's generic type, so the check skips any other
            // entity found at this position.
            if (be instanceof KineticInterfaceBlockEntity kibe) tickServer(lvl, pos, st, kibe);
        };
    }

    // ── Server Tick ───────────────────────────────────────────────────────────
    // Reads the adjacent kinetic block's speed and its network's stress and capacity (0 without one)
    private static void tickServer(Level level, BlockPos pos, BlockState state, KineticInterfaceBlockEntity be) {
        float speed = 0f, stress = 0f, capacity = 0f;
        // Neighbours are tried in enum order: down, up, north, south, west, east. The first
        // kinetic one wins and the loop breaks, so with two kinetic neighbours only one is read.
        // In the example, the wheel east of POS is the only kinetic neighbour.
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(pos.relative(dir)) instanceof KineticBlockEntity kinetic) {
                speed = kinetic.getSpeed();
                // A neighbour with no network still gives its speed, but stress and capacity stay
                // 0.
                if (kinetic.hasNetwork()) {
                    KineticNetwork network = kinetic.getOrCreateNetwork();
                    stress   = network.calculateStress();
                    capacity = network.calculateCapacity();
                }
                break;
            }
        }
        // Re-read from config on each tick, before the two calls below, so whatever they read of
        // it is this tick's value.
        be.lastStressApplied = CPConfig.BASE_STRESS_IMPACT.get().floatValue();
        be.updateNetworkState(speed, stress, capacity);
        // Runs after updateNetworkState so it sees the values just stored.
        KineticInterfaceBlockEntity.serverTick(level, pos, state, be);
    }

    // ── Interaction ───────────────────────────────────────────────────────────
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // SUCCESS is returned on both sides, also when nothing is sent.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new OpenGuiMessage(pos));
        }
        return InteractionResult.SUCCESS;
    }

    // ── Removal ───────────────────────────────────────────────────────────────
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block type counts, so a state change of this same block keeps
        // the bonuses. This must run before super.onRemove, which in Minecraft removes the block
        // entity.
        if (!state.is(newState.getBlock())
                && level.getBlockEntity(pos) instanceof KineticInterfaceBlockEntity be) {
            be.onBlockRemoved();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
