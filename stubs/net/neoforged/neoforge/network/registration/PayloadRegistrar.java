// Stand-in for NeoForge: payload codecs and handlers by direction; delivers payloads through a buffer.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {

    private record Handler<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
    }

    private static final Map<ResourceLocation, Handler<?>> TO_CLIENT = new HashMap<>(), TO_SERVER = new HashMap<>();

    // Both sides run this same mod, so the protocol versions always agree
    public PayloadRegistrar versioned(String version) {
        return this;
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_CLIENT.put(type.id(), new Handler<>(codec, handler));
    }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type.id(), new Handler<>(codec, handler));
    }

    // A payload with no handler that way is an error; with no receiver it is dropped once decoded
    @SuppressWarnings("unchecked")
    public static <T> void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Handler<T> handler = (Handler<T>) (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (handler == null) throw new IllegalStateException("No handler for " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        handler.codec.encode(buf, (T) payload);
        T decoded = handler.codec.decode(buf);
        if (receiver != null) handler.handler.accept(decoded, () -> receiver);
    }
}
