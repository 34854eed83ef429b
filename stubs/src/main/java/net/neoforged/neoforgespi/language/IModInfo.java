// Stand-in for FML's mod info: only the version.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

@FunctionalInterface
public interface IModInfo {
    ArtifactVersion getVersion();
}
