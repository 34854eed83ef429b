// Stand-in for FML's mod container: the mod's id, version, event bus and registered configs.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public class ModContainer {
    private final String modId;
    private final IModInfo modInfo;
    private final IEventBus eventBus = BusBuilder.builder().build();
    public final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId, String version) {
        this.modId = modId;
        DefaultArtifactVersion artifactVersion = new DefaultArtifactVersion(version);
        // The mod info carries only the version given here.
        this.modInfo = () -> artifactVersion;
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /**
     * Only stores the spec by type, replacing any earlier one, while FML builds a ModConfig for a
     * config file.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }
}
