// Stand-in for MineColonies: every colony, numbered from 1 as they are founded.
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.core.research.ResearchEffectManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ColonyManager implements IColonyManager {

    public static final ColonyManager INSTANCE = new ColonyManager();

    private final List<Colony> colonies = new ArrayList<>();

    public Colony createColony(Level level, BlockPos center, int radius) {
        Colony colony = new Colony(colonies.size() + 1, level, center, radius, new ResearchEffectManager());
        colonies.add(colony);
        return colony;
    }

    @Override
    public IColony getColonyByPosFromWorld(Level level, BlockPos pos) {
        // Takes the first colony whose square holds the position, where MineColonies finds
        // colonies by the chunks they claim.
        return colonies.stream().filter(c -> c.isCoordInColony(level, pos)).findFirst().orElse(null);
    }

    @Override
    public IColony getColonyByWorld(int id, Level level) {
        return colonies.stream().filter(c -> c.getID() == id && c.getWorld() == level).findFirst().orElse(null);
    }
}
