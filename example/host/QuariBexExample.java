// The example: does the host's part on the stand-ins in stubs/. It loads the mod as NeoForge would, sets up a
// colony with a Create water wheel turning at 32 RPM, and plays the mod's jobs as a player would.
package host;

import com.ldtteam.blockui.controls.Button;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.controls.TextField;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.ColonyManager;
import com.quaribex.QuariBex;
import com.quaribex.blockentity.KineticInterfaceBlockEntity;
import com.quaribex.blockentity.KineticInterfaceBlockEntity.PowerDimension;
import com.quaribex.gui.WindowPowerPanel;
import com.quaribex.network.CPNetwork;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Each instance is one world: a server level, a colony at POS, a kinetic network that starts with
 * a water wheel east of POS, and a player two blocks south of it. main drives one instance through
 * player actions, ticking 40 times after each one before printing.
 */
public class QuariBexExample {

    // ── Create's blocks, registered beside the mod's ──
    public static final DeferredRegister.Blocks CREATE_BLOCKS = DeferredRegister.createBlocks("create");
    /**
     * These are plain blocks in Create's namespace. Their kinetic behaviour comes only from the
     * KineticBlockEntity that addKinetic attaches.
     */
    public static final DeferredHolder<Block, Block> WATER_WHEEL =
            CREATE_BLOCKS.register("water_wheel", () -> new Block(BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Block, Block> PRESS =
            CREATE_BLOCKS.register("mechanical_press", () -> new Block(BlockBehaviour.Properties.of()));

    // ── Mod loading, once, as NeoForge does it ──
    private static boolean loaded = false;

    /**
     * Guarded by loaded, so every instance shares one load. The mod is built with the bus before
     * any event is posted, so whatever it attaches hears them all. Blocks register first, so later
     * suppliers that get() a block find it made. Payload handlers must be registered before use()
     * sends a message, since delivering one without a handler throws.
     */
    public static synchronized void loadMod() {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        // The mod id comes from QuariBex's @Mod annotation. The container throws when
        // neoforge.mods.toml does not declare it.
        new QuariBex(new ModContainer(QuariBex.class.getAnnotation(Mod.class).value()), modBus);
        CREATE_BLOCKS.register(modBus);
        for (Class<?> subscriber : List.of(QuariBex.class, CPNetwork.class)) {
            // Only subscribers whose annotation names the mod bus are attached; no other bus is
            // built here.
            if (subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD) {
                modBus.register(subscriber);
            }
        }
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    // ── A world: a colony around POS, and a water wheel turning beside it ──
    public static final BlockPos POS = new BlockPos(0, 64, 0);

    public final ServerLevel level = new ServerLevel();
    public final Colony colony = ColonyManager.INSTANCE.createColony(level, POS, 32);
    public final KineticNetwork network = new KineticNetwork();
    public final KineticBlockEntity wheel;
    public final ServerPlayer player = new ServerPlayer(level);

    public QuariBexExample() {
        // Load first: WATER_WHEEL.get() needs the block RegisterEvent to have filled its holder.
        loadMod();
        wheel = addKinetic(POS.relative(Direction.EAST), WATER_WHEEL.get(), 0f, 256f);
        player.setPos(0.5, 64, 2.5);
        // The client player wraps the server player in a client-side Level, so packets sent to
        // that server player reach it. No screen is open until the mod opens one.
        Minecraft.getInstance().player = new LocalPlayer(new Level(true), player);
        Minecraft.getInstance().screen = null;
    }

    // A kinetic block turning at 32 RPM in the network
    public KineticBlockEntity addKinetic(BlockPos pos, Block block, float stressImpact, float capacity) {
        // The block is placed first, then the entity is attached by hand, because
        // setBlockAndUpdate makes entities only for EntityBlocks. Every entity added here turns at
        // a fixed 32 RPM. The wheel passes impact 0 and capacity 256.
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        KineticBlockEntity be = new KineticBlockEntity(pos, block.defaultBlockState(), stressImpact, capacity);
        be.setSpeed(32f);
        level.setBlockEntity(be);
        network.add(be);
        return be;
    }

    // ── What a player does ──
    public KineticInterfaceBlockEntity placeInterface() {
        // The interface is an EntityBlock, so placing it makes its block entity, which the cast
        // relies on.
        level.setBlockAndUpdate(POS, QuariBex.KINETIC_INTERFACE.get().defaultBlockState());
        return (KineticInterfaceBlockEntity) level.getBlockEntity(POS);
    }

    public void use() {
        // Runs the block's server-side use, which sends the panel-opening message to this player.
        level.getBlockState(POS).useWithoutItem(level, player, new BlockHitResult(POS, Direction.UP));
    }

    // Server and client ticks
    public void tick(int ticks) {
        // Within each step the server level ticks before the client.
        for (int i = 0; i < ticks; i++) {
            level.tick();
            Minecraft.getInstance().tick();
        }
    }

    /**
     * These helpers read the open screen, so they hold only while the power panel is that screen.
     */
    public static WindowPowerPanel panel()        { return (WindowPowerPanel) Minecraft.getInstance().screen; }
    public static Text text(String id)            { return panel().findPaneOfTypeByID(id, Text.class); }
    public static void type(String id, String s)  { panel().findPaneOfTypeByID(id, TextField.class).setText(s); }
    public static void click(String id)           { panel().findPaneOfTypeByID(id, Button.class).click(); }

    public double strength(PowerDimension dim) {
        return colony.getResearchManager().getResearchEffects().getEffectStrength(ResourceLocation.parse(dim.effectId));
    }

    // ── The story ──
    private void show(String title) {
        System.out.println("\n== " + title);
        for (String id : List.of("stressBar", "speedLabel", "efficiencyLabel", "miningBonus", "placingBonus",
                "walkingBonus", "researchBonus", "sourceCount", "overStressWarn")) {
            // Skips everything when no panel is open, and skips labels the panel hides.
            if (panel() != null && text(id).isVisible()) System.out.println("  panel: " + text(id).getText().getString());
        }
        for (PowerDimension dim : PowerDimension.values()) {
            System.out.printf("  colony %s = %.4f%n", dim.effectId, strength(dim));
        }
    }

    public static void main(String[] args) {
        QuariBexExample world = new QuariBexExample();
        CreativeModeTab tab = QuariBex.POWER_TAB.get();
        System.out.println("Creative tab " + tab.getDisplayName().getString() + ": "
                + tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)));
        world.placeInterface();
        world.use();
        world.tick(40);
        world.show("Beside a water wheel at 32 RPM, split 40/30/20/10");
        for (String field : List.of("miningAlloc", "placingAlloc", "walkingAlloc", "researchAlloc")) {
            // Mining gets 70 and the other three get 10 each, for a total of 100.
            type(field, field.equals("miningAlloc") ? "70" : "10");
        }
        click("applyAllocation");
        world.tick(40);
        world.show("Split 70/10/10/10 applied");
        // The press at x=2 sits beside the wheel but not the interface, so it counts only through
        // the shared network. Its impact of 512 meets the wheel's capacity of 256.
        world.addKinetic(new BlockPos(2, 64, 0), PRESS.get(), 512f, 0f);
        world.tick(40);
        world.show("A heavy press overloads the network");
        click("openResearch");
        System.out.println("\n== Research: chat shows '" + Minecraft.getInstance().chat.getLast().getString() + "'");
        // Replacing the block with air triggers the block's onRemove, which calls onBlockRemoved
        // before the last report.
        world.level.removeBlock(POS, false);
        world.show("Kinetic Interface broken");
    }
}
