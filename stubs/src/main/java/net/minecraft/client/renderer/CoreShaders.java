// Stand-in for Minecraft's core shader list: only the one the mod uses.
package net.minecraft.client.renderer;

public class CoreShaders {
    public static final ShaderProgram POSITION_COLOR = new ShaderProgram("core/position_color");

    public record ShaderProgram(String name) {
    }
}
