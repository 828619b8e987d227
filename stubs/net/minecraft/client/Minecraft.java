// Stand-in for Minecraft: the client, its player, its open screen and its chat.
package net.minecraft.client;

import com.ldtteam.blockui.views.BOWindow;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public BOWindow screen;
    public final List<Component> chat = new ArrayList<>();
    public Component overlayMessage;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // The host runs everything on the client thread, so the task runs now
    public void execute(Runnable task) {
        task.run();
    }

    // A client tick refreshes the open screen
    public void tick() {
        if (screen != null) screen.onUpdate();
    }
}
