// Stand-in for Minecraft: an item type, bound to its id when registered.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class Item {

    protected final Properties properties;
    private final Holder<Item> builtInRegistryHolder = new Holder<>();

    public Item(Properties properties) {
        this.properties = properties;
    }

    public Holder<Item> builtInRegistryHolder() { return builtInRegistryHolder; }

    @Override
    public String toString() {
        return builtInRegistryHolder.key().location().toString();
    }

    public static class Properties {
    }
}
