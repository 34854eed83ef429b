package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for FML's environment: the side, which the host sets. */
public class FMLEnvironment {
    public static Dist dist;
}
