/*
 * Builds a NeoForge config spec once, in a static initializer, and exposes each value as a public
 * static handle for the rest of the mod to read. Each push/pop pair opens and closes a named
 * section, and the values defined between them land under that section's path. All handles are
 * assigned before SPEC is built, so SPEC covers every value declared here.
 */
package com.quaribex.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * QuariBex mod configuration.
 */
public class CPConfig {

    public static final ModConfigSpec SPEC;

    // ---- Efficiency Formula ----
    public static ModConfigSpec.DoubleValue AMPLITUDE;
    public static ModConfigSpec.DoubleValue BASE_STRESS;
    public static ModConfigSpec.DoubleValue LOG_BASE;

    // ---- Kinetic Interface ----
    public static ModConfigSpec.DoubleValue BASE_STRESS_IMPACT;
    public static ModConfigSpec.IntValue TICK_INTERVAL;

    // ---- Research Gating ----
    public static ModConfigSpec.BooleanValue GATING_ENABLED;

    // ---- Safety Cap ----
    public static ModConfigSpec.DoubleValue MAX_EFFECTIVE_SU;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("Efficiency Formula");
        // Worked example with the defaults (A = 0.6, base stress 512, log base 2) in the formula
        // from the comment below: 512 SU gives 1 + 0.6 * log2(2) = 1.6, and 1536 SU gives 1 + 0.6
        // * log2(4) = 2.2.
        AMPLITUDE = builder
            .comment("Amplitude coefficient A in: efficiency = 1 + A * log_n(1 + SU/BASE)")
            .defineInRange("amplitude", 0.6, 0.1, 10.0);
        BASE_STRESS = builder
            .comment("Base stress value: one large water wheel = 512 SU")
            .defineInRange("baseStress", 512.0, 64.0, 100000.0);
        LOG_BASE = builder
            .comment("Logarithm base: 2.0 for log2")
            .defineInRange("logBase", 2.0, 1.001, 10.0);
        // The value is defined while the "Efficiency Formula" section is pushed, so its key lives
        // in that section and not in a section of its own.
        MAX_EFFECTIVE_SU = builder
            .comment("Maximum effective SU cap. Prevents nuclear reactors from breaking the curve.")
            .defineInRange("maxEffectiveSU", 5_000_000.0, 1000.0, Double.MAX_VALUE);
        builder.pop();

        builder.push("Kinetic Interface");
        BASE_STRESS_IMPACT = builder
            .comment("Stress impact of the Kinetic Interface block (SU at 1 RPM)")
            .defineInRange("baseStressImpact", 16.0, 0.0, 10000.0);
        // Allowed from 1 to 1200 ticks, default 40.
        TICK_INTERVAL = builder
            .comment("How often (in ticks) the efficiency bonus is recalculated")
            .defineInRange("tickInterval", 40, 1, 1200);
        builder.pop();

        builder.push("Research Gating");
        GATING_ENABLED = builder
            .comment("If true, unresearched stress sources do not contribute to colony efficiency")
            .define("gatingEnabled", true);
        builder.pop();

        // Runs after the last pop so that no section is left open when the spec is built.
        SPEC = builder.build();
    }
}
