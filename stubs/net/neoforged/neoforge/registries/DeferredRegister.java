// Stand-in for NeoForge: a mod's entries, made when the RegisterEvent of their registry is posted.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {

    private final ResourceKey<T> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    DeferredRegister(ResourceKey<T> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<T> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace)   { return new Items(namespace); }

    /**
     * No check for a name used twice or for registering after the event; NeoForge throws in both
     * cases.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // Any register for the item registry makes a DeferredItem here; NeoForge does so only
        // through createItems.
        DeferredHolder<T, T> holder = registryKey == Registries.ITEM ? (DeferredHolder<T, T>) new DeferredItem<>(id)
                : new DeferredHolder<>(id);
        entries.put(holder, supplier);
        return (DeferredHolder<T, I>) holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(registryKey)) return;
            entries.forEach((holder, supplier) -> {
                holder.value = supplier.get();
                if (holder.value instanceof Block block) block.builtInRegistryHolder().bindKey(new ResourceKey<>(holder.getId()));
                if (holder.value instanceof Item item) item.builtInRegistryHolder().bindKey(new ResourceKey<>(holder.getId()));
            });
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String namespace) { super(Registries.BLOCK, namespace); }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String namespace) { super(Registries.ITEM, namespace); }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return (DeferredItem<I>) super.<I>register(name, supplier);
        }
    }
}
