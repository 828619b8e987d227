/*
 * Keeps the latest PowerSyncMessage per block position on the client; sync handling writes it, the
 * power panel reads it, and clearCache empties it.
 */
package com.quaribex.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public class ClientPowerState {

    public static final Map<BlockPos, PowerSyncMessage> CACHE = new ConcurrentHashMap<>();

    public static void clearCache() {
        CACHE.clear();
    }
}
