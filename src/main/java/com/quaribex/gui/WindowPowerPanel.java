/*
 * Client-side BlockUI window for the kinetic interface at one block position. It never asks the
 * server for data: on open and on every update it reads the latest PowerSyncMessage for its
 * position from ClientPowerState.CACHE and writes that into text panes. The apply button reads
 * four percentage fields and sends one AllocationChangeMessage per filled field to the server. Any
 * pane the layout lacks is skipped rather than causing an error.
 */
package com.quaribex.gui;

import com.quaribex.blockentity.KineticInterfaceBlockEntity;
import com.quaribex.network.AllocationChangeMessage;
import com.quaribex.network.ClientPowerState;
import com.quaribex.network.PowerSyncMessage;
import com.ldtteam.blockui.controls.Button;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.controls.TextField;
import com.ldtteam.blockui.views.BOWindow;

import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class WindowPowerPanel extends BOWindow {

    /**
     * Pane IDs used below ("cancel", "stressBar", "miningAlloc" and the rest) must match the IDs
     * in this layout file.
     */
    private static final ResourceLocation LAYOUT = ResourceLocation.fromNamespaceAndPath("quaribex", "gui/window_power_panel.xml");

    /**
     * Serves both as the key into the client cache and as the target position of every allocation
     * message this window sends.
     */
    private final BlockPos blockPos;

    public WindowPowerPanel(BlockPos pos) {
        super(LAYOUT);
        this.blockPos = pos;
    }

    @Override
    public void onOpened() {
        super.onOpened();
        // Each handler is attached only if its button exists in the layout.
        final Button btnCancel = findPaneOfTypeByID("cancel", Button.class);
        if (btnCancel != null) {
            btnCancel.setHandler(b -> close());
        }
        final Button btnApply = findPaneOfTypeByID("applyAllocation", Button.class);
        if (btnApply != null) {
            btnApply.setHandler(b -> onApplyAllocation());
        }
        final Button btnResearch = findPaneOfTypeByID("openResearch", Button.class);
        if (btnResearch != null) {
            btnResearch.setHandler(b -> onOpenResearch());
        }
        // Fills the panes at once instead of waiting for the first update, but only when a sync
        // for this position has already arrived.
        refreshData();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Re-reading on every update lets sync messages that arrive while the window is open show
        // up right away.
        refreshData();
    }

    private void refreshData() {
        final PowerSyncMessage state = ClientPowerState.CACHE.get(blockPos);
        // With no cached state the panes keep their layout text or their last values.
        if (state == null) return;

        // The bar shows effectiveSU, not totalSU, which the message also carries.
        this.setTextSafe("stressBar", String.format(Locale.ROOT, "%.0f SU @ %.0f RPM", state.effectiveSU(), state.speed()));
        this.setTextSafe("speedLabel", String.format(Locale.ROOT, "RPM: %.0f", state.speed()));

        final Text warn = findPaneOfTypeByID("overStressWarn", Text.class);
        if (warn != null) {
            final boolean ov = state.overStressed();
            warn.setVisible(ov);
            // The text is set only when the warning is shown; a hidden warning keeps its previous
            // text.
            if (ov) warn.setText(Component.translatable("com.quaribex.gui.overstressed"));
        }

        this.setTextSafe("efficiencyLabel", String.format(Locale.ROOT, "%.2fx", state.efficiencyMultiplier()));

        final Map<KineticInterfaceBlockEntity.PowerDimension, Float> bonuses = state.bonuses();
        final String m = Component.translatable("com.quaribex.gui.mining").getString();
        // A dimension missing from the map counts as 1.0, which fmtBonus shows as "+0%".
        this.setTextSafe("miningBonus", m + " " + fmtBonus(bonuses.getOrDefault(KineticInterfaceBlockEntity.PowerDimension.MINING, 1.0f)));
        final String p = Component.translatable("com.quaribex.gui.placing").getString();
        this.setTextSafe("placingBonus", p + " " + fmtBonus(bonuses.getOrDefault(KineticInterfaceBlockEntity.PowerDimension.PLACING, 1.0f)));
        final String w = Component.translatable("com.quaribex.gui.walking").getString();
        this.setTextSafe("walkingBonus", w + " " + fmtBonus(bonuses.getOrDefault(KineticInterfaceBlockEntity.PowerDimension.WALKING, 1.0f)));
        final String r = Component.translatable("com.quaribex.gui.research").getString();
        this.setTextSafe("researchBonus", r + " " + fmtBonus(bonuses.getOrDefault(KineticInterfaceBlockEntity.PowerDimension.RESEARCH, 1.0f)));

        final String unl = Component.translatable("com.quaribex.gui.unlocked").getString();
        this.setTextSafe("sourceCount", String.format("%d/%d %s", state.unlockedSources(), state.totalSources(), unl));
    }

    /**
     * Turns a multiplier into a percentage gain, for example 1.25 becomes "+25%".
     */
    private static String fmtBonus(float bonus) {
        return String.format(Locale.ROOT, "+%.0f%%", (bonus - 1.0f) * 100f);
    }

    /**
     * Any exception from setText is dropped, so one failing pane does not stop the rest of
     * refreshData.
     */
    private void setTextSafe(String id, Component text) {
        final Text t = findPaneOfTypeByID(id, Text.class);
        if (t != null) {
            try {
                t.setText(text);
            } catch (Exception e) {
            }
        }
    }

    private void setTextSafe(String id, String text) {
        setTextSafe(id, Component.literal(text));
    }

    /**
     * The fields are sent in this order, and a parse failure in one skips the rest: if the placing
     * field holds "abc", mining has already been sent, while walking and research are not.
     */
    private void onApplyAllocation() {
        try {
            sendAlloc(KineticInterfaceBlockEntity.PowerDimension.MINING, "miningAlloc");
            sendAlloc(KineticInterfaceBlockEntity.PowerDimension.PLACING, "placingAlloc");
            sendAlloc(KineticInterfaceBlockEntity.PowerDimension.WALKING, "walkingAlloc");
            sendAlloc(KineticInterfaceBlockEntity.PowerDimension.RESEARCH, "researchAlloc");
        } catch (NumberFormatException ignored) {}
    }

    // Reads a percentage from the pane and sends it to the server as a fraction
    private void sendAlloc(KineticInterfaceBlockEntity.PowerDimension dim, String paneId) {
        final TextField input = findPaneOfTypeByID(paneId, TextField.class);
        if (input == null) return;
        final String text = input.getText().trim();
        if (text.isEmpty()) return;
        // For example "50" becomes 0.5. There is no range check here; a parse failure throws up to
        // onApplyAllocation, and the server drops negative or non-finite values.
        final float val = Float.parseFloat(text) / 100f;
        PacketDistributor.sendToServer(new AllocationChangeMessage(blockPos, dim, val));
    }

    /**
     * Only shows a chat hint and closes the window; it opens no research screen.
     */
    private void onOpenResearch() {
        final Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.displayClientMessage(Component.translatable("com.quaribex.gui.open_research_hint"), false);
        }
        close();
    }
}
