// Stand-in for Minecraft: a creative tab, built by its own builder calls; the host lists its items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {

    private Component title;
    private Supplier<ItemStack> icon;
    private BiConsumer<ItemDisplayParameters, Consumer<Item>> displayItems;

    public static CreativeModeTab builder() { return new CreativeModeTab(); }
    public CreativeModeTab title(Component title) { this.title = title; return this; }
    public CreativeModeTab icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
    public CreativeModeTab displayItems(BiConsumer<ItemDisplayParameters, Consumer<Item>> generator) {
        this.displayItems = generator;
        return this;
    }
    public CreativeModeTab build() { return this; }

    public Component getDisplayName() { return title; }
    public ItemStack getIconItem()    { return icon.get(); }

    /**
     * Returns a list and keeps duplicates; Minecraft fills the tab instead and throws when one
     * item is added twice.
     */
    public List<ItemStack> buildContents(ItemDisplayParameters params) {
        List<ItemStack> items = new ArrayList<>();
        displayItems.accept(params, item -> items.add(new ItemStack(item)));
        return items;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
