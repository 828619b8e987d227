// Stand-in for Create: a block turning in a network, with stress impact and capacity per RPM.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.KineticNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends BlockEntity {

    public static final BlockEntityType<KineticBlockEntity> TYPE = BlockEntityType.Builder
            .<KineticBlockEntity>of((pos, state) -> new KineticBlockEntity(pos, state, 0f, 0f)).build(null);

    public final float stressImpact, stressCapacity;
    private float speed = 0f;
    private KineticNetwork network;

    public KineticBlockEntity(BlockPos pos, BlockState state, float stressImpact, float stressCapacity) {
        super(TYPE, pos, state);
        this.stressImpact = stressImpact;
        this.stressCapacity = stressCapacity;
    }

    public float getSpeed()           { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean hasNetwork()       { return network != null; }

    public KineticNetwork getOrCreateNetwork() {
        // A block with no network gets a new network of its own; Create instead looks the network
        // up by id.
        if (network == null) new KineticNetwork().add(this);
        return network;
    }

    public void setNetwork(KineticNetwork network) {
        this.network = network;
    }
}
