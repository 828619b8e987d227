// Stand-in for MineColonies: a colony, with its id and its research.
package com.minecolonies.api.colony;

import com.minecolonies.api.research.IResearchManager;

public interface IColony {

    int getID();

    IResearchManager getResearchManager();
}
