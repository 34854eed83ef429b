// Stand-in for Blaze3D's frame graph: runs its passes in the order they were added.
package com.mojang.blaze3d.framegraph;

import java.util.ArrayList;
import java.util.List;

public class FrameGraphBuilder {
    public final List<FramePass> passes = new ArrayList<>();

    public FramePass addPass(String name) {
        FramePass pass = new FramePass(name);
        passes.add(pass);
        return pass;
    }

    public void execute() {
        for (FramePass pass : passes) pass.task.run();
    }
}
