// Stand-in for Minecraft: a player as the server knows it; it joins its world's player list.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players().add(this);
    }
}
