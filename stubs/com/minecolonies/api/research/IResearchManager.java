// Stand-in for MineColonies: a colony's research, of which the mod uses the effects.
package com.minecolonies.api.research;

public interface IResearchManager {

    IResearchEffectManager getResearchEffects();
}
