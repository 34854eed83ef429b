// Stand-in for Minecraft's key mapping, with NeoForge's constructor; the host sets it down.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * The conflict context and input type are dropped here, while NeoForge's constructor keeps both.
 */
public class KeyMapping {
    private final String name;
    private final String category;
    private final int keyCode;
    private boolean down;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean isUnbound() {
        return keyCode == InputConstants.UNKNOWN.getValue();
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
