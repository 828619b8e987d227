/*
 * Keeps a static lookup table from block registry names to the research effect that unlocks that
 * block as a stress source. register parses and stores one pair; the lookups turn a block or block
 * state into its registry-name string and read the table. Lookups return null until initDefaults
 * or register has supplied a mapping for that block.
 */
package com.quaribex.research;

import com.quaribex.QuariBex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registry mapping block registry names to the research effect ResourceLocations
 * that unlock those stress sources.
 */
public class StressSourceRegistry {

    /**
     * Keys are full "namespace:path" strings; registering the same block again replaces its
     * earlier effect.
     */
    private static final Map<String, ResourceLocation> MAPPINGS = new HashMap<>();

    public static void register(String blockId, String unlockEffectId) {
        // Parsing here means a malformed effect id fails at registration time rather than during a
        // lookup.
        MAPPINGS.put(blockId, ResourceLocation.parse(unlockEffectId));
        QuariBex.LOGGER.debug("Registered stress source mapping: {} -> {}", blockId, unlockEffectId);
    }

    public static ResourceLocation getUnlockEffectFor(BlockState state) {
        // Only the block matters, so every state of a block, whatever its properties, shares one
        // mapping.
        return getUnlockEffectFor(state.getBlock());
    }

    public static ResourceLocation getUnlockEffectFor(Block block) {
        // This yields the same form used in initDefaults, such as "create:water_wheel"; an
        // unmapped block gives null.
        String key = block.builtInRegistryHolder().key().location().toString();
        return MAPPINGS.get(key);
    }

    public static void initDefaults() {
        // Several blocks may share one effect, such as both water wheels; ids from mods that are
        // not loaded simply never match a lookup.
        register("create:water_wheel", "quaribex:effects/unlock_water_wheel");
        register("create:large_water_wheel", "quaribex:effects/unlock_water_wheel");
        register("create:windmill_bearing", "quaribex:effects/unlock_wind_power");
        register("create:steam_engine", "quaribex:effects/unlock_steam_power");
        register("tfmg:turbine_engine", "quaribex:effects/unlock_combustion");
        register("tfmg:regular_engine", "quaribex:effects/unlock_combustion");
        register("tfmg:radial_engine", "quaribex:effects/unlock_combustion");
        register("tfmg:electric_motor", "quaribex:effects/unlock_combustion");
        register("tfmg:large_engine", "quaribex:effects/unlock_diesel_power");
        register("tfmg:simple_large_engine", "quaribex:effects/unlock_diesel_power");
        register("createnuclear:reactor_output", "quaribex:effects/unlock_nuclear_power");

        // The count is distinct block keys, eleven for these defaults.
        QuariBex.LOGGER.info("QuariBex: Default stress source mappings initialized ({} entries).", MAPPINGS.size());
    }
}
