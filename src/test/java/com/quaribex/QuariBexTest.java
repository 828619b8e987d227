/*
 * Drives the mod end to end through the QuariBexExample host. It covers registries, colony
 * binding, the stress read from a Create network, the timed research bonuses, client sync, the
 * BlockUI panel, allocation messages, saving and config ranges. Each test gets a fresh host world,
 * but the config values are static and shared, so every test that changes one sets it back. With
 * the default impact of 16 per RPM and the wheel at 32 RPM, the interface applies 512 SU, which
 * gives E = 1.6. Bonuses appear only after the 40-tick interval, and client sync only after 20
 * ticks.
 */
package com.quaribex;

import com.quaribex.blockentity.KineticInterfaceBlockEntity;
import com.quaribex.blockentity.KineticInterfaceBlockEntity.PowerDimension;
import com.quaribex.network.AllocationChangeMessage;
import com.quaribex.network.ClientPowerState;
import com.quaribex.network.OpenGuiMessage;
import com.quaribex.network.PowerSyncMessage;
import com.quaribex.research.StressSourceRegistry;
import com.quaribex.util.PowerMath;
import host.QuariBexExample;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

import static com.quaribex.blockentity.KineticInterfaceBlockEntity.PowerDimension.*;
import static com.quaribex.config.CPConfig.*;
import static host.QuariBexExample.*;
import static net.neoforged.neoforge.network.PacketDistributor.sendToServer;
import static org.junit.jupiter.api.Assertions.*;

class QuariBexTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with its own
     * world; only the static config values carry over.
     */
    private final QuariBexExample world = new QuariBexExample();
    /**
     * Spot for an extra kinetic block, such as the press that over-stresses the network.
     */
    private final BlockPos beside = new BlockPos(2, 64, 0);

    // E = 1 + 0.6 x log2(1 + SU / 512), with the default config
    private static double efficiency(double su) {
        // Example: 512 SU gives 1 + 0.6 x log2(2) = 1.6, and 1536 SU gives 1 + 0.6 x 2 = 2.2.
        return 1 + 0.6 * Math.log(1 + su / 512) / Math.log(2);
    }

    // Each strength is 1 + (E - 1) x its default share x 3
    private void assertBonuses(double efficiency) {
        for (PowerDimension dim : PowerDimension.values()) {
            // From the panel text the default shares are 0.4, 0.3, 0.2 and 0.1, so at E = 1.6
            // mining is 1 + 0.6 x 0.4 x 3 = 1.72; at E = 1 every strength is exactly 1.
            assertEquals(1 + (efficiency - 1) * dim.defaultAllocation * 3, world.strength(dim), 1e-5, dim.name());
        }
    }

    @Test
    void loadsTheModWithItsRegistriesSetupAndPayloads() {
        assertEquals("quaribex:kinetic_interface",
                QuariBex.KINETIC_INTERFACE.get().builtInRegistryHolder().key().location().toString());
        assertSame(QuariBex.KINETIC_INTERFACE.get(), QuariBex.KINETIC_INTERFACE_ITEM.get().getBlock());
        // The creative tab holds the interface item and nothing else.
        assertEquals(List.of(QuariBex.KINETIC_INTERFACE_ITEM.get()), QuariBex.POWER_TAB.get().buildContents(
                new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::getItem).toList());
        assertThrows(IllegalStateException.class, () -> sendToServer(new OpenGuiMessage(POS)));
    }

    @Test
    void looksUpTheResearchThatUnlocksAStressSource() {
        assertEquals(ResourceLocation.parse("quaribex:effects/unlock_water_wheel"),
                StressSourceRegistry.getUnlockEffectFor(WATER_WHEEL.get().defaultBlockState()));
        assertNull(StressSourceRegistry.getUnlockEffectFor(PRESS.get()));
    }

    @Test
    void bindsOnlyToTheColonyWhoseAreaHoldsIt() {
        KineticInterfaceBlockEntity be = world.placeInterface();
        // A second interface placed 100 blocks along x lies outside the colony's area and must
        // stay unbound after the tick.
        BlockPos outside = new BlockPos(100, 64, 0);
        world.level.setBlockAndUpdate(outside, QuariBex.KINETIC_INTERFACE.get().defaultBlockState());
        world.tick(1);
        assertEquals(world.colony.getID(), be.getColonyId());
        assertFalse(((KineticInterfaceBlockEntity) world.level.getBlockEntity(outside)).isColonyBound());
    }

    @Test
    void takesSpeedStressAndItsOwnImpactFromTheNetwork() {
        BASE_STRESS_IMPACT.set(8.0);
        KineticInterfaceBlockEntity be = world.placeInterface();
        world.tick(1);
        // Raising the impact after the tick leaves lastStressApplied at 8, so the value kept is
        // the one in force at that tick.
        BASE_STRESS_IMPACT.set(16.0);
        assertEquals(32f, be.getSpeed());
        assertEquals(8f, be.lastStressApplied);
    }

    @Test
    void appliesTheBonusesEveryIntervalAndClearsThemWhenBroken() {
        world.placeInterface();
        // Nothing is applied before the 40th tick, the default TICK_INTERVAL; until then the stub
        // effect manager reports 0 for an effect it never received.
        world.tick(39);
        assertEquals(0, world.strength(MINING));
        world.tick(1);
        // 16 impact x 32 RPM = 512 SU, so E = 1.6.
        assertBonuses(efficiency(16 * 32));
        world.level.removeBlock(POS, false);
        // Removing the block applies strength 1 to every dimension instead of leaving the last
        // values in force.
        assertBonuses(1);
    }

    @Test
    void overStressOrStandstillResetsTheBonuses() {
        world.placeInterface();
        // The press added beside the interface over-stresses the network, so the next interval
        // applies strength 1 everywhere.
        var press = world.addKinetic(beside, PRESS.get(), 512f, 0f);
        world.tick(40);
        assertBonuses(1);
        world.network.remove(press);
        world.tick(40);
        assertBonuses(efficiency(16 * 32));
        // A stopped wheel resets the bonuses just as over-stress does.
        world.wheel.setSpeed(0f);
        world.tick(40);
        assertBonuses(1);
    }

    @Test
    void maxEffectiveSUCapsTheStress() {
        MAX_EFFECTIVE_SU.set(1000.0);
        // At -256 RPM the stress is 16 x 256 = 4096 SU; the sign does not matter, and the cap cuts
        // the stress to 1000.
        world.wheel.setSpeed(-256f);
        world.placeInterface();
        world.tick(40);
        // The cap can be restored before the check because the bonuses were already applied during
        // the tick.
        MAX_EFFECTIVE_SU.set(5_000_000.0);
        assertBonuses(efficiency(1000));
    }

    @Test
    void syncsItsStateToTheClientEverySecond() {
        ClientPowerState.clearCache();
        world.placeInterface();
        // Sync runs every 20 ticks, so the client cache stays empty until the 20th.
        world.tick(19);
        assertNull(ClientPowerState.CACHE.get(POS));
        world.tick(1);
        PowerSyncMessage sync = ClientPowerState.CACHE.get(POS);
        assertEquals(world.colony.getID(), sync.colonyId());
        assertEquals(32f, sync.speed());
        assertEquals(efficiency(512), sync.efficiencyMultiplier(), 1e-5);
    }

    @Test
    void usingTheBlockOpensThePanelThatShowsTheState() {
        world.placeInterface();
        world.use();
        // At E = 1.6 each bonus is 0.6 x share x 3; for example, mining is 0.6 x 0.4 x 3 = 72%.
        world.tick(40);
        assertEquals(List.of("512 SU @ 32 RPM", "RPM: 32", "1.60x", "Mining +72%", "Placing +54%", "Walking +36%",
                "Research +18%", "0/0 sources unlocked"), List.of("stressBar", "speedLabel", "efficiencyLabel",
                "miningBonus", "placingBonus", "walkingBonus", "researchBonus", "sourceCount")
                .stream().map(id -> text(id).getText().getString()).toList());
        assertFalse(text("overStressWarn").isVisible());
        world.addKinetic(beside, PRESS.get(), 512f, 0f);
        world.tick(40);
        assertEquals("Over-stressed! No bonuses are applied.", text("overStressWarn").getText().getString());
        assertTrue(text("overStressWarn").isVisible());
    }

    @Test
    void panelSendsEachFilledFieldAndStopsAtOneThatIsNotANumber() {
        KineticInterfaceBlockEntity be = world.placeInterface();
        world.use();
        // Walking 70 becomes 0.7, so the shares add to 0.4 + 0.3 + 0.7 + 0.1 = 1.5, and each share
        // is divided by that total.
        type("walkingAlloc", "70");
        click("applyAllocation");
        assertEquals(0.7f / 1.5f, be.getAllAllocations().get(WALKING), 1e-6);
        assertEquals(0.4f / 1.5f, be.getAllAllocations().get(MINING), 1e-6);
        type("miningAlloc", "50");
        // Mining 50 is sent, but the non-number in the placing field stops the sending, so walking
        // 50 never goes out; the new total is 0.5 + 1.1/1.5.
        type("placingAlloc", "many");
        type("walkingAlloc", "50");
        click("applyAllocation");
        Map<PowerDimension, Float> split = be.getAllAllocations();
        assertEquals(0.7f / 1.5f / (0.5f + 1.1f / 1.5f), split.get(WALKING), 1e-6);
        assertEquals(1f, split.values().stream().reduce(0f, Float::sum), 1e-6);
    }

    @Test
    void serverClampsAndIgnoresBadAllocationChanges() {
        KineticInterfaceBlockEntity be = world.placeInterface();
        Map<PowerDimension, Float> before = be.getAllAllocations();
        // A negative share and NaN are ignored rather than clamped. So are a position with no
        // interface and a player too far away; none of these change the split.
        sendToServer(new AllocationChangeMessage(POS, MINING, -0.5f));
        sendToServer(new AllocationChangeMessage(POS, MINING, Float.NaN));
        sendToServer(new AllocationChangeMessage(new BlockPos(0, 65, 0), MINING, 0.9f));
        world.player.setPos(0.5, 64, 6);
        sendToServer(new AllocationChangeMessage(POS, MINING, 0.9f));
        assertEquals(before, be.getAllAllocations());
        world.player.setPos(0.5, 64, 3);
        // A share above 1 is clamped to 1; with the other defaults summing to 0.6, mining
        // normalises to 1/1.6.
        sendToServer(new AllocationChangeMessage(POS, MINING, 5f));
        assertEquals(1f / 1.6f, be.getAllAllocations().get(MINING), 1e-6);
    }

    @Test
    void researchShowsTheHintAndCancelCloses() {
        world.placeInterface();
        world.use();
        // The research button posts a hint in chat and closes the panel.
        click("openResearch");
        assertEquals("Open the University's research tree to unlock more power sources.",
                Minecraft.getInstance().chat.getLast().getString());
        assertNull(panel());
        world.use();
        click("cancel");
        assertNull(panel());
    }

    @Test
    void saveLoadAndUpdatePacketKeepColonyAndSplit() {
        KineticInterfaceBlockEntity be = world.placeInterface();
        world.tick(1);
        // Research at 1 and the others at 0.9 normalise to 1/1.9 for research. Both the saved tag
        // and the update packet must restore this split and the colony binding.
        be.setAllocation(RESEARCH, 1f);
        be.normalizeAllocations();
        for (CompoundTag tag : List.of(be.saveWithoutMetadata(world.level),
                ((ClientboundBlockEntityDataPacket) be.getUpdatePacket()).getTag())) {
            // A fresh entity has no colony, so everything asserted must come from the tag.
            var loaded = new KineticInterfaceBlockEntity(POS, QuariBex.KINETIC_INTERFACE.get().defaultBlockState());
            loaded.loadWithComponents(tag, world.level);
            assertEquals(world.colony.getID(), loaded.getColonyId());
            assertTrue(loaded.isColonyBound());
            assertEquals(be.getAllAllocations(), loaded.getAllAllocations());
        }
    }

    @Test
    void configHasItsDefaultsAndRanges() {
        assertRange(AMPLITUDE, 0.6, 0.1, 10.0);
        assertRange(BASE_STRESS, 512.0, 64.0, 100000.0);
        assertRange(LOG_BASE, 2.0, 1.001, 10.0);
        assertRange(MAX_EFFECTIVE_SU, 5_000_000.0, 1000.0, Double.MAX_VALUE);
        assertRange(BASE_STRESS_IMPACT, 16.0, 0.0, 10000.0);
        assertEquals(40, TICK_INTERVAL.get());
        assertTrue(GATING_ENABLED.get());
    }

    // Outside its range, a value comes back to the nearest end
    private static void assertRange(ModConfigSpec.DoubleValue value, double def, double min, double max) {
        assertEquals(def, value.get());
        value.set(min - 1);
        assertEquals(min, value.get());
        value.set(max * 2);
        assertEquals(max, value.get());
        // The default is set back because config values are static and shared by all tests.
        value.set(def);
    }

    @Test
    void powerMathGivesTheCurveAndItsMarginalGain() {
        assertEquals(efficiency(1536), PowerMath.calculateEfficiency(1536f, 512f, 0.6f, 2f), 1e-6);
        // Zero or negative SU gives exactly 1, meaning no bonus.
        assertEquals(1f, PowerMath.calculateEfficiency(0f, 512f, 0.6f, 2f));
        assertEquals(1f, PowerMath.calculateEfficiency(-5f, 512f, 0.6f, 2f));
        // The gain from adding 1024 SU to 512 is E(1536) - E(512) = 2.2 - 1.6 = 0.6.
        assertEquals(0.6f, PowerMath.calculateMarginalGain(512f, 1024f, 512f, 0.6f, 2f), 1e-6);
    }
}
