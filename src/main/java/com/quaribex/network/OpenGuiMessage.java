/*
 * Server-to-client payload that carries only a block position and opens the power panel for it.
 * The window then shows whatever ClientPowerState holds for that position, so its contents depend
 * on a PowerSyncMessage for the same position having arrived.
 */
package com.quaribex.network;

import com.quaribex.gui.WindowPowerPanel;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenGuiMessage(BlockPos pos) implements CustomPacketPayload {

    public static final Type<OpenGuiMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("quaribex", "open_gui"));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * The composite codec writes and reads nothing but the position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenGuiMessage> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, OpenGuiMessage::pos,
                    OpenGuiMessage::new
            );

    public static void handleClient(OpenGuiMessage msg) {
        // Window creation is scheduled through the Minecraft client's executor, even though
        // CPNetwork already calls this through enqueueWork.
        Minecraft.getInstance().execute(() -> {
            WindowPowerPanel window = new WindowPowerPanel(msg.pos);
            window.open();
        });
    }
}
