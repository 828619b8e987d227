/*
 * Defines the resource-location ids of the research effects that unlock each power source and the
 * kinetic abilities, and exposes init as the startup entry point that fills StressSourceRegistry
 * with its default block mappings and logs completion.
 */
package com.quaribex.research;

import com.quaribex.QuariBex;

import net.minecraft.resources.ResourceLocation;

/**
 * Initializes research effect ResourceLocations and the StressSourceRegistry.
 */
public class PowerResearchInitializer {

    /**
     * StressSourceRegistry.initDefaults writes these effect ids as literal strings, so renaming a
     * path here means editing the matching string there too.
     */
    public static final ResourceLocation UNLOCK_WATER_WHEEL = QuariBex.rl("effects/unlock_water_wheel");
    public static final ResourceLocation UNLOCK_WIND_POWER = QuariBex.rl("effects/unlock_wind_power");
    public static final ResourceLocation UNLOCK_FULL_WIND = QuariBex.rl("effects/unlock_full_wind");
    public static final ResourceLocation UNLOCK_STEAM_POWER = QuariBex.rl("effects/unlock_steam_power");
    public static final ResourceLocation UNLOCK_COMBUSTION = QuariBex.rl("effects/unlock_combustion");
    public static final ResourceLocation UNLOCK_DIESEL_POWER = QuariBex.rl("effects/unlock_diesel_power");
    public static final ResourceLocation UNLOCK_NUCLEAR_POWER = QuariBex.rl("effects/unlock_nuclear_power");
    public static final ResourceLocation KINETIC_MINING = QuariBex.rl("effects/kinetic_mining");
    public static final ResourceLocation KINETIC_PLACING = QuariBex.rl("effects/kinetic_placing");
    public static final ResourceLocation KINETIC_WALKING = QuariBex.rl("effects/kinetic_walking");
    public static final ResourceLocation KINETIC_RESEARCH = QuariBex.rl("effects/kinetic_research");

    /**
     * Calling init more than once is harmless for the mappings: register uses put, so repeated
     * defaults overwrite identical keys instead of adding entries.
     */
    public static void init() {
        StressSourceRegistry.initDefaults();
        QuariBex.LOGGER.info("QuariBex: Research effects initialized.");
    }
}
