// Stand-in for Create: the blocks that turn together, and the stress and capacity they add up to.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.List;

public class KineticNetwork {

    private final List<KineticBlockEntity> members = new ArrayList<>();

    public void add(KineticBlockEntity be) {
        members.add(be);
        be.setNetwork(this);
    }

    public void remove(KineticBlockEntity be) {
        members.remove(be);
        be.setNetwork(null);
    }

    public float calculateStress() {
        return (float) members.stream().mapToDouble(be -> be.stressImpact * Math.abs(be.getSpeed())).sum();
    }

    public float calculateCapacity() {
        return (float) members.stream().mapToDouble(be -> be.stressCapacity * Math.abs(be.getSpeed())).sum();
    }
}
