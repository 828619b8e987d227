// Stand-in for MineColonies: keeps each effect under its id, the later replacing the earlier.
package com.minecolonies.core.research;

import com.minecolonies.api.research.IResearchEffectManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ResearchEffectManager implements IResearchEffectManager {

    private final Map<ResourceLocation, GlobalResearchEffect> effects = new HashMap<>();

    @Override
    public void applyEffect(GlobalResearchEffect effect) {
        effects.put(effect.getId(), effect);
    }

    // 0 when no such effect is in force
    @Override
    public double getEffectStrength(ResourceLocation id) {
        GlobalResearchEffect effect = effects.get(id);
        return effect == null ? 0 : effect.getEffect();
    }
}
