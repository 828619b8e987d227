// Stand-in for Minecraft: the server's world and the players in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    // Chunks around a player that the player tracks
    public static final int VIEW_DISTANCE = 10;

    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        return players;
    }
}
