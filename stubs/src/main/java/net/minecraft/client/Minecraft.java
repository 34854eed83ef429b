// Stand-in for Minecraft's client: the player, options and pause state that the host sets.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Options options = new Options();
    public boolean localServer;
    public boolean paused;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isLocalServer() {
        return localServer;
    }

    public boolean isPaused() {
        return paused;
    }
}
