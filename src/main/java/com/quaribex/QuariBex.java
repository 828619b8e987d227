/*
 * Sets up the mod's content and startup. Static deferred registers hold a block, its item, a block
 * entity type and a creative tab. The constructor attaches those registers to the mod event bus so
 * their suppliers run during registration, and registers a server config spec. On common setup,
 * research initialization and network packet registration are queued as main-thread work. rl
 * builds resource locations in the mod's namespace.
 */
package com.quaribex;

import com.quaribex.block.KineticInterfaceBlock;
import com.quaribex.blockentity.KineticInterfaceBlockEntity;
import com.quaribex.config.CPConfig;
import com.quaribex.network.CPNetwork;
import com.quaribex.research.PowerResearchInitializer;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(QuariBex.MODID)
@EventBusSubscriber(modid = QuariBex.MODID, bus = EventBusSubscriber.Bus.MOD)
public class QuariBex {

    /**
     * The namespace shared by every register below, the creative tab's entries and rl.
     */
    public static final String MODID = "quaribex";
    public static final Logger LOGGER = LogUtils.getLogger();

    // ── Registries ────────────────────────────────────────────────────────────
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(MODID);
    /**
     * Item suppliers here call KINETIC_INTERFACE.get(), so they must run only after the block has
     * been registered.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(MODID);
    /**
     * The block entity type is bound to the kinetic interface block. Its supplier therefore also
     * depends on block registration having happened first.
     */
    public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>>
            BLOCK_ENTITIES = DeferredRegister.create(
                    net.minecraft.core.registries.Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<net.minecraft.world.item.CreativeModeTab>
            CREATIVE_TABS = DeferredRegister.create(
                    net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, MODID);

    // ── Kinetic Interface Block ───────────────────────────────────────────────
    public static final Supplier<KineticInterfaceBlock> KINETIC_INTERFACE =
            BLOCKS.register("kinetic_interface",
                    () -> new KineticInterfaceBlock(
                            BlockBehaviour.Properties.of()));

    /**
     * Kept as a DeferredItem so the creative tab's icon and display lambdas can fetch the item
     * lazily once it exists.
     */
    public static final DeferredItem<BlockItem> KINETIC_INTERFACE_ITEM =
            ITEMS.register("kinetic_interface",
                    () -> new BlockItem(KINETIC_INTERFACE.get(),
                            new Item.Properties()));

    // ── Block Entity ──────────────────────────────────────────────────────────
    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<net.minecraft.world.level.block.entity.BlockEntityType<KineticInterfaceBlockEntity>>
            KINETIC_INTERFACE_BE = BLOCK_ENTITIES.register("kinetic_interface",
                    () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                            .of(KineticInterfaceBlockEntity::new,
                                    KINETIC_INTERFACE.get())
                            .build(null));

    // ── Creative Tab ──────────────────────────────────────────────────────────
    public static final Supplier<net.minecraft.world.item.CreativeModeTab>
            POWER_TAB = CREATIVE_TABS.register("power_tab",
                    () -> net.minecraft.world.item.CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.quaribex"))
                            .icon(() -> new net.minecraft.world.item.ItemStack(KINETIC_INTERFACE_ITEM.get()))
                            .displayItems((params, output) -> {
                                // The tab lists exactly this one item; any new item needs its own
                                // accept call here to show up.
                                output.accept(KINETIC_INTERFACE_ITEM.get());
                            })
                            .build());

    // ── Constructor ───────────────────────────────────────────────────────────
    public QuariBex(ModContainer container, IEventBus modBus) {
        // Each register must be attached to the mod bus before registration events fire. Otherwise
        // its entries never register and calling get() on their suppliers fails.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        CREATIVE_TABS.register(modBus);

        // Server config
        container.registerConfig(ModConfig.Type.SERVER, CPConfig.SPEC);

        LOGGER.info("QuariBex: Industrial revolution awaits!");
    }

    // ── Common Setup ─────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body to a main-thread task after the parallel setup phase. This
        // keeps research and packet registration from running concurrently with other mods' setup.
        event.enqueueWork(() -> {
            // Register research effects
            PowerResearchInitializer.init();
            // Register network packets
            CPNetwork.register();
            // Logged only after both initializers above have returned without throwing.
            LOGGER.info("QuariBex: All systems initialized.");
        });
    }

    // ── Utility ───────────────────────────────────────────────────────────────
    public static ResourceLocation rl(String path) {
        // For example, rl("power_tab") gives the location quaribex:power_tab.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
