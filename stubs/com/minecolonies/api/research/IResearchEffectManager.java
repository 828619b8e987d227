// Stand-in for MineColonies: the research effects in force in a colony.
package com.minecolonies.api.research;

import com.minecolonies.core.research.GlobalResearchEffect;

import net.minecraft.resources.ResourceLocation;

public interface IResearchEffectManager {

    void applyEffect(GlobalResearchEffect effect);

    double getEffectStrength(ResourceLocation id);
}
