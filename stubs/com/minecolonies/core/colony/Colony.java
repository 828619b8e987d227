// Stand-in for MineColonies: a colony founded in a world, whose area is a square around its centre.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.research.IResearchManager;
import com.minecolonies.core.research.ResearchEffectManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record Colony(int getID, Level getWorld, BlockPos center, int radius, ResearchEffectManager effects)
        implements IColony {

    @Override
    public IResearchManager getResearchManager() {
        return () -> effects;
    }

    public boolean isCoordInColony(Level level, BlockPos pos) {
        return getWorld == level && Math.abs(pos.x() - center.x()) <= radius && Math.abs(pos.z() - center.z()) <= radius;
    }
}
