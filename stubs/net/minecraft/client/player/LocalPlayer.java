// Stand-in for Minecraft: this client's player, connected to its player on the server.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {

    public final ServerPlayer serverPlayer;

    public LocalPlayer(Level clientLevel, ServerPlayer serverPlayer) {
        super(clientLevel);
        this.serverPlayer = serverPlayer;
    }

    // Shown in chat, or above the hotbar
    public void displayClientMessage(Component message, boolean actionBar) {
        Minecraft mc = Minecraft.getInstance();
        if (actionBar) mc.overlayMessage = message;
        else mc.chat.add(message);
    }
}
