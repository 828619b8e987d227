// Stand-in for Minecraft: the registries passed to saving and loading; none are data-driven here.
package net.minecraft.core;

public interface HolderLookup {

    interface Provider {
    }
}
