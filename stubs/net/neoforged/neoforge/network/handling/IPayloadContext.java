// Stand-in for NeoForge: a handler's player (the sender, on the server); its work runs at once.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();

    /**
     * This returns nothing; NeoForge returns a CompletableFuture.
     */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
