/*
 * Binds a placed block to the MineColonies colony at its position and turns the kinetic network's
 * speed and stress into global research effects for that colony, one for each PowerDimension. The
 * server tick first finds a colony. It then recomputes efficiency through PowerMath every
 * configured interval and writes one GlobalResearchEffect per dimension, recording each value in
 * lastAppliedBonuses. Network readings arrive only through updateNetworkState and are read at the
 * next interval. Once a second the state is pushed to players tracking the chunk, and the colony
 * id and allocations persist in NBT.
 */
package com.quaribex.blockentity;

import com.quaribex.QuariBex;
import com.quaribex.config.CPConfig;
import com.quaribex.network.PowerSyncMessage;
import com.quaribex.util.PowerMath;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.research.IResearchEffectManager;
import com.minecolonies.core.research.GlobalResearchEffect;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * KineticInterfaceBlockEntity
 * ============================
 * Each placed kinetic interface:
 *
 * 1. Binds to a MineColonies colony via IColonyManager
 * 2. Receives rotation speed + stress from the connected kinetic network
 * 3. Calculates an efficiency from the stress units delivered
 * 4. Applies the result to the colony's research effect manager (global research bonuses)
 * 5. Exposes its state to clients for the GUI
 */
public class KineticInterfaceBlockEntity extends BlockEntity {

    // ── Duties → Research Effect IDs ─────────────────────────────────────────
    public enum PowerDimension {
        /**
         * Each constant pairs a research effect id, parsed into a ResourceLocation when applied,
         * with its starting share; the four defaults add up to 1.0.
         */
        MINING   ("quaribex:effects/kinetic_mining",   0.40f),
        PLACING  ("quaribex:effects/kinetic_placing",  0.30f),
        WALKING  ("quaribex:effects/kinetic_walking",  0.20f),
        RESEARCH ("quaribex:effects/kinetic_research", 0.10f);

        public final String effectId;
        public final float  defaultAllocation;

        PowerDimension(String effectId, float defaultAllocation) {
            this.effectId          = effectId;
            this.defaultAllocation = defaultAllocation;
        }
    }

    // ── State ─────────────────────────────────────────────────────────────────

    // Binding
    private int     colonyId      = 0;
    /**
     * Set once a colony is found at this position or a positive id is loaded; cleared again when
     * the stored colony can no longer be resolved.
     */
    private boolean colonyBound   = false;

    // Allocation (fraction per dimension, each clamped to 0..1)
    private final Map<PowerDimension, Float> allocations = new EnumMap<>(PowerDimension.class);

    // Tick counters
    private int tickCounter = 0;
    /**
     * Counts apart from tickCounter, so client sync runs every 20 ticks whatever TICK_INTERVAL is.
     */
    private int syncCounter = 0;

    // Applied bonuses — last values sent to MineColonies research manager
    private final Map<PowerDimension, Float> lastAppliedBonuses = new EnumMap<>(PowerDimension.class);

    // Kinetic network state — set via updateNetworkState
    private float networkSpeed    = 0f;
    private float networkStress   = 0f;
    private float networkCapacity = 0f;
    /**
     * Derived in updateNetworkState and read by updateColonyBonuses, which treats true as a reason
     * to reset every effect.
     */
    private boolean overStressed  = false;

    // Stress impact per unit of speed; defaults to 16 until set externally.
    public float lastStressApplied = 16f;

    // ── Constructor ───────────────────────────────────────────────────────────
    public KineticInterfaceBlockEntity(BlockPos pos, BlockState state) {
        super(QuariBex.KINETIC_INTERFACE_BE.get(), pos, state);
        for (PowerDimension dim : PowerDimension.values()) {
            // Every dimension starts at its enum default and every recorded bonus at the neutral
            // 1.0, so the getters return a full map before the first update.
            allocations.put(dim, dim.defaultAllocation);
            lastAppliedBonuses.put(dim, 1.0f);
        }
    }

    // ── Server Tick ───────────────────────────────────────────────────────────
    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                   KineticInterfaceBlockEntity self) {
        // Binding is retried on each tick until a colony covers this position; no bonus update or
        // sync runs while unbound.
        if (!self.colonyBound) {
            self.tryBindColony();
            if (!self.colonyBound) return;
        }

        self.tickCounter++;
        // The counter only advances while bound and resets to zero, so an interval of 1 or less
        // updates on every tick.
        if (self.tickCounter >= CPConfig.TICK_INTERVAL.get()) {
            self.tickCounter = 0;
            self.updateColonyBonuses();
        }

        // Sync to client every second
        self.syncCounter++;
        if (self.syncCounter >= 20) {
            self.syncCounter = 0;
            self.syncToClient();
        }
    }

    // ── Colony Binding ────────────────────────────────────────────────────────
    private void tryBindColony() {
        // Colony lookups happen only on the server side.
        if (level == null || level.isClientSide) return;

        IColony foundColony =
                IColonyManager.getInstance()
                        .getColonyByPosFromWorld(level, worldPosition);
        if (foundColony != null) {
            colonyId     = foundColony.getID();
            colonyBound  = true;
            setChanged();
        }
    }

    private IColony getColony() {
        // A non-positive id counts as unbound and yields null without asking the manager.
        if (level == null || level.isClientSide || colonyId <= 0) return null;
        return IColonyManager.getInstance().getColonyByWorld(colonyId, level);
    }

    // ── Research Bonus Updates ────────────────────────────────────────────────
    /**
     * Core loop:
     *   1. Compute stress units from stress impact and speed, capped by config
     *   2. Convert to efficiency
     *   3. Split by allocation → per-dimension bonuses
     *   4. Write each bonus into the colony's IResearchEffectManager
     *      via GlobalResearchEffect
     */
    private void updateColonyBonuses() {
        IColony colony = getColony();
        // A stored id whose colony no longer resolves drops the binding, so serverTick goes back
        // to searching by position on the next tick.
        if (colony == null) {
            colonyBound = false;
            colonyId    = 0;
            return;
        }

        // Skip if over-stressed or not spinning
        if (overStressed || networkSpeed == 0) {
            // A stalled or over-stressed network resets every effect to the neutral 1.0 instead of
            // leaving the last bonus in place.
            clearColonyBonuses();
            return;
        }

        float amplitude   = CPConfig.AMPLITUDE.get().floatValue();
        float baseStress  = CPConfig.BASE_STRESS.get().floatValue();
        float logBase     = CPConfig.LOG_BASE.get().floatValue();
        float maxSU       = CPConfig.MAX_EFFECTIVE_SU.get().floatValue();

        // Cap at configured max to prevent extreme-RPM bonus explosion.
        float totalSU = Math.min(lastStressApplied * Math.abs(networkSpeed), maxSU);
        // The sign of speed is dropped, so reverse rotation counts the same: stress 16 at -32 RPM
        // gives 512 SU, lowered to MAX_EFFECTIVE_SU if that is smaller, before PowerMath turns it
        // into a multiplier.
        float efficiency = PowerMath.calculateEfficiency(totalSU, baseStress, amplitude, logBase);

        IResearchEffectManager effectManager = colony.getResearchManager().getResearchEffects();

        // Each bonus stretches the efficiency's distance from 1.0 by three times the share:
        // efficiency 1.5 with MINING's 0.4 gives 1 + 0.5 × 0.4 × 3 = 1.6, and a share of 0 keeps
        // 1.0. An efficiency below 1.0 gives a bonus below 1.0 in the same way.
        for (PowerDimension dim : PowerDimension.values()) {
            float alloc = allocations.get(dim);
            // 1.0 means no effect
            float bonus = 1.0f + (efficiency - 1.0f) * alloc * 3.0f;

            // A new effect with the dimension's id is built at each interval and handed to the
            // colony's effect manager, with the enum name as its name text.
            GlobalResearchEffect globalEffect = new GlobalResearchEffect(
                    ResourceLocation.parse(dim.effectId),
                    dim.name(),
                    "",
                    bonus,
                    0.0
            );
            effectManager.applyEffect(globalEffect);
            // Records the exact value given to the manager; this map is what clients receive.
            lastAppliedBonuses.put(dim, bonus);
        }
    }

    private void clearColonyBonuses() {
        IColony colony = getColony();
        // With no resolvable colony nothing is applied or recorded, so lastAppliedBonuses keeps
        // its earlier values.
        if (colony == null) return;
        IResearchEffectManager effectManager = colony.getResearchManager().getResearchEffects();
        for (PowerDimension dim : PowerDimension.values()) {
            GlobalResearchEffect effect = new GlobalResearchEffect(
                    ResourceLocation.parse(dim.effectId), dim.name(), "", 1.0, 0.0);
            effectManager.applyEffect(effect);
            lastAppliedBonuses.put(dim, 1.0f);
        }
    }

    // ── Allocation Management ─────────────────────────────────────────────────
    public void setAllocation(PowerDimension dim, float value) {
        // Each share is clamped on its own, so the total can go above 1.0 until
        // normalizeAllocations runs.
        allocations.put(dim, Math.clamp(value, 0.0f, 1.0f));
        setChanged();
    }

    /**
     * Scales the shares so they add up to 1.0: setting MINING to 1.0 with the other defaults gives
     * a sum of 1.6, and MINING becomes 0.625. An all-zero map is left as it is, which avoids
     * dividing by zero.
     */
    public void normalizeAllocations() {
        float sum = 0;
        for (float v : allocations.values()) sum += v;
        if (sum <= 0) return;
        for (PowerDimension dim : PowerDimension.values()) {
            allocations.put(dim, allocations.get(dim) / sum);
        }
    }

    /**
     * Returns a copy, so callers cannot change the live shares.
     */
    public Map<PowerDimension, Float> getAllAllocations() {
        return new EnumMap<>(allocations);
    }

    public Map<PowerDimension, Float> getLastAppliedBonuses() {
        return new EnumMap<>(lastAppliedBonuses);
    }

    // ── Getters ───────────────────────────────────────────────────────────────
    public float getSpeed()           { return networkSpeed; }
    public boolean isOverStressed()   { return overStressed; }
    public boolean isColonyBound()    { return colonyBound; }
    public int getColonyId()          { return colonyId; }

    // ── Network update ────────────────────────────────────────────────────────
    public void updateNetworkState(float speed, float stress, float capacity) {
        this.networkSpeed    = speed;
        this.networkStress   = stress;
        this.networkCapacity = capacity;
        // Zero or negative capacity turns the over-stress check off.
        this.overStressed    = capacity > 0 && stress > capacity;
        setChanged();
    }

    // ── Client Sync ───────────────────────────────────────────────────────────
    public void syncToClient() {
        if (level == null || level.isClientSide) return;
        // The SU figure sent here is stress times absolute speed without the MAX_EFFECTIVE_SU cap,
        // passed through the same efficiency formula.
        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
            float amplitude  = CPConfig.AMPLITUDE.get().floatValue();
            float baseStress = CPConfig.BASE_STRESS.get().floatValue();
            float logBase    = CPConfig.LOG_BASE.get().floatValue();
            float totalSU    = lastStressApplied * Math.abs(networkSpeed);
            float efficiency = PowerMath.calculateEfficiency(totalSU, baseStress, amplitude, logBase);

            PowerSyncMessage msg = new PowerSyncMessage(
                    worldPosition, colonyId,
                    totalSU, totalSU,
                    Math.abs(networkSpeed),
                    overStressed, efficiency,
                    getLastAppliedBonuses(),
                    0, 0);
            // Only players tracking this block's chunk receive the message.
            PacketDistributor.sendToPlayersTrackingChunk(sl,
                    level.getChunkAt(worldPosition).getPos(), msg);
        }
    }

    public void onBlockRemoved() {
        // Resets every dimension to 1.0 so no bonus outlasts the block, as long as the colony
        // still resolves.
        clearColonyBonuses();
    }

    // ── Persistence ───────────────────────────────────────────────────────────
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the colony id and the shares are saved; network readings, counters and applied
        // bonuses start fresh after a reload.
        tag.putInt("colonyId", colonyId);
        CompoundTag allocTag = new CompoundTag();
        for (Map.Entry<PowerDimension, Float> e : allocations.entrySet()) {
            allocTag.putFloat(e.getKey().name(), e.getValue());
        }
        tag.put("allocations", allocTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        colonyId    = tag.getInt("colonyId");
        // A loaded positive id counts as bound with no fresh lookup; updateColonyBonuses drops it
        // if the colony is gone.
        colonyBound = colonyId > 0;
        if (tag.contains("allocations")) {
            CompoundTag allocTag = tag.getCompound("allocations");
            for (PowerDimension dim : PowerDimension.values()) {
                // Dimensions missing from the tag keep their current shares.
                if (allocTag.contains(dim.name())) {
                    allocations.put(dim, allocTag.getFloat(dim.name()));
                }
            }
        }
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the content of getUpdateTag to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reuses the save format, so clients receive the colony id and shares.
        saveAdditional(tag, registries);
        return tag;
    }
}
