// Stand-in for MineColonies: a research effect with a strength, applied colony-wide.
package com.minecolonies.core.research;

import net.minecraft.resources.ResourceLocation;

public record GlobalResearchEffect(ResourceLocation getId, String name, String subtitle,
                                   double getEffect, double displayEffect) {
}
