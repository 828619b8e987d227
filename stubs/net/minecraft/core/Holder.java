// Stand-in for Minecraft: a registry entry's holder, bound to its key when the entry is registered.
package net.minecraft.core;

import java.util.Objects;

import net.minecraft.resources.ResourceKey;

public final class Holder<T> {

    private ResourceKey<T> key;

    public void bindKey(ResourceKey<T> key) {
        this.key = key;
    }

    public ResourceKey<T> key() {
        // An unbound key throws NullPointerException here, where Minecraft throws
        // IllegalStateException.
        return Objects.requireNonNull(key, "Trying to access unbound value");
    }
}
