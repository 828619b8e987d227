// Stand-in for MineColonies: finds colonies by position or by id.
package com.minecolonies.api.colony;

import com.minecolonies.core.colony.ColonyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IColonyManager {

    static IColonyManager getInstance() {
        return ColonyManager.INSTANCE;
    }

    IColony getColonyByPosFromWorld(Level level, BlockPos pos);

    IColony getColonyByWorld(int id, Level level);
}
