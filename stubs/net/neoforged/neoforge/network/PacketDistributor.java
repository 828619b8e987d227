// Stand-in for NeoForge: sends payloads between the server and this one client's player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, true, Minecraft.getInstance().player.serverPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer client = Minecraft.getInstance().player;
        PayloadRegistrar.deliver(payload, false, client != null && client.serverPlayer == player ? client : null);
    }

    // Players see the chunks within the view distance around theirs
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunk, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            ChunkPos at = player.chunkPosition();
            // A square of view distance here; NeoForge asks the chunk map which players track the
            // chunk.
            if (Math.max(Math.abs(at.x() - chunk.x()), Math.abs(at.z() - chunk.z())) <= ServerLevel.VIEW_DISTANCE) {
                sendToPlayer(player, payload);
            }
        }
    }
}
