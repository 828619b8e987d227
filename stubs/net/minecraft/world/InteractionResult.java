// Stand-in for Minecraft: whether using something did anything.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Minecraft has more results, such as CONSUME and FAIL.
     */
    SUCCESS, PASS
}
