package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/** Stand-in for FML's mod info: only the version. */
@FunctionalInterface
public interface IModInfo {
    ArtifactVersion getVersion();
}
