/*
 * Server-to-client snapshot of one kinetic interface's power state. It is encoded field by field
 * in a fixed order, with the bonus map written as a count followed by name/value pairs. On the
 * client, handleClient stores the message in ClientPowerState.CACHE under its position, replacing
 * any earlier one. WindowPowerPanel reads it from there. colonyId and totalSU travel with the
 * message, but the panel does not display them.
 */
package com.quaribex.network;

import com.quaribex.blockentity.KineticInterfaceBlockEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PowerSyncMessage(
        BlockPos pos,
        int colonyId,
        float totalSU,
        float effectiveSU,
        float speed,
        boolean overStressed,
        float efficiencyMultiplier,
        Map<KineticInterfaceBlockEntity.PowerDimension, Float> bonuses,
        int unlockedSources,
        int totalSources
) implements CustomPacketPayload {

    public static final Type<PowerSyncMessage> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("quaribex", "power_sync"));

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static final StreamCodec<RegistryFriendlyByteBuf, PowerSyncMessage> STREAM_CODEC =
            StreamCodec.of(PowerSyncMessage::encode, PowerSyncMessage::decode);

    private static void encode(RegistryFriendlyByteBuf buf, PowerSyncMessage msg) {
        BlockPos.STREAM_CODEC.encode(buf, msg.pos);
        buf.writeInt(msg.colonyId);
        buf.writeFloat(msg.totalSU);
        buf.writeFloat(msg.effectiveSU);
        buf.writeFloat(msg.speed);
        buf.writeBoolean(msg.overStressed);
        buf.writeFloat(msg.efficiencyMultiplier);
        // The count comes first so decode knows how many name/float pairs to read.
        buf.writeInt(msg.bonuses.size());
        for (var entry : msg.bonuses.entrySet()) {
            buf.writeUtf(entry.getKey().name());
            buf.writeFloat(entry.getValue());
        }
        buf.writeInt(msg.unlockedSources);
        buf.writeInt(msg.totalSources);
    }

    private static PowerSyncMessage decode(RegistryFriendlyByteBuf buf) {
        BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
        int colonyId = buf.readInt();
        float totalSU = buf.readFloat();
        float effectiveSU = buf.readFloat();
        float speed = buf.readFloat();
        boolean overStressed = buf.readBoolean();
        float efficiency = buf.readFloat();
        int bonusCount = buf.readInt();
        // Each pair's float is read before the name is checked, so an unknown name is skipped
        // without misaligning the stream; for example, a count of 3 with one unknown name yields 2
        // entries, and the two trailing ints still decode correctly.
        Map<KineticInterfaceBlockEntity.PowerDimension, Float> bonuses = new EnumMap<>(KineticInterfaceBlockEntity.PowerDimension.class);
        for (int i = 0; i < bonusCount; i++) {
            String name = buf.readUtf();
            float value = buf.readFloat();
            try {
                bonuses.put(KineticInterfaceBlockEntity.PowerDimension.valueOf(name), value);
            } catch (IllegalArgumentException ignored) {}
        }
        int unlockedSources = buf.readInt();
        int totalSources = buf.readInt();
        return new PowerSyncMessage(pos, colonyId, totalSU, effectiveSU, speed, overStressed, efficiency, bonuses, unlockedSources, totalSources);
    }

    public static void handleClient(PowerSyncMessage msg) {
        // Replaces the previous entry for this position; entries leave the cache only through
        // clearCache.
        ClientPowerState.CACHE.put(msg.pos, msg);
    }
}
