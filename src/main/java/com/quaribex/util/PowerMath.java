package com.quaribex.util;

/**
 * Efficiency formula: E = 1 + amplitude * log(logBase, 1 + effectiveSU / baseStress)
 */
public class PowerMath {

    /**
     * Calculates efficiency from the logarithmic formula.
     *
     * @param effectiveSU Effective stress units
     * @param baseStress  Base stress the effective stress is divided by
     * @param amplitude   Efficiency amplitude
     * @param logBase     Logarithmic base
     * @return Efficiency multiplier; 1 when effectiveSU is zero or negative
     */
    public static float calculateEfficiency(float effectiveSU, float baseStress, float amplitude, float logBase) {
        if (effectiveSU <= 0) return 1f;

        double numerator = 1.0 + effectiveSU / baseStress;
        double logResult = Math.log(numerator) / Math.log(logBase);
        return 1f + amplitude * (float) logResult;
    }

    /**
     * Calculates the marginal benefit of adding more stress.
     * Returns: E(effectiveSU + additionalSU) - E(effectiveSU) — the INCREMENTAL change.
     *
     * @param effectiveSU Current effective stress units
     * @param additionalSU The stress being added
     * @param baseStress Base stress the effective stress is divided by
     * @param amplitude Efficiency amplitude
     * @param logBase Logarithmic base
     * @return Delta in efficiency
     */
    public static float calculateMarginalGain(float effectiveSU, float additionalSU,
                                               float baseStress, float amplitude, float logBase) {
        float current = calculateEfficiency(effectiveSU, baseStress, amplitude, logBase);
        float next = calculateEfficiency(effectiveSU + additionalSU, baseStress, amplitude, logBase);
        return next - current;
    }
}
