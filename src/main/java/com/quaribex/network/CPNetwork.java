/*
 * Registers this mod's three payload types when the mod bus fires RegisterPayloadHandlersEvent:
 * power sync and open-GUI from server to client, and allocation change from client to server.
 * Every handler hands its work to enqueueWork instead of acting on the network thread, and then
 * calls the matching static handler on the message class.
 */
package com.quaribex.network;

import com.quaribex.QuariBex;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "quaribex", bus = EventBusSubscriber.Bus.MOD)
public class CPNetwork {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Once set, a second event returns early, so each payload type is registered only once per
     * run.
     */
    private static boolean registered = false;

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        if (registered) return;
        registered = true;

        // The registrar carries PROTOCOL_VERSION, so changing that string changes the version this
        // channel presents to peers.
        final PayloadRegistrar registrar = event.registrar("quaribex")
                .versioned(PROTOCOL_VERSION);

        registrar.playToClient(
                PowerSyncMessage.TYPE,
                PowerSyncMessage.STREAM_CODEC,
                CPNetwork::handlePowerSync
        );

        registrar.playToClient(
                OpenGuiMessage.TYPE,
                OpenGuiMessage.STREAM_CODEC,
                (OpenGuiMessage msg, IPayloadContext ctx) -> ctx.enqueueWork(() -> OpenGuiMessage.handleClient(msg))
        );

        registrar.playToServer(
                AllocationChangeMessage.TYPE,
                AllocationChangeMessage.STREAM_CODEC,
                CPNetwork::handleAllocationChange
        );

        QuariBex.LOGGER.info("QuariBex: Network channels registered.");
    }

    public static void register() {
        // No-op; payloads are registered through RegisterPayloadHandlersEvent
    }

    private static void handlePowerSync(PowerSyncMessage msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> PowerSyncMessage.handleClient(msg));
    }

    private static void handleAllocationChange(AllocationChangeMessage msg, IPayloadContext ctx) {
        // On the server, ctx.player() is the sending player, whom handleServer uses for its range
        // and loaded-block checks.
        ctx.enqueueWork(() -> AllocationChangeMessage.handleServer(msg, ctx.player()));
    }
}
