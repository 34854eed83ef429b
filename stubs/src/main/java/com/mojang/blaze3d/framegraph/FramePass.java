// Stand-in for a frame graph pass: a name and the task it runs.
package com.mojang.blaze3d.framegraph;

import com.mojang.blaze3d.resource.ResourceHandle;

public class FramePass {
    public final String name;
    Runnable task = () -> {};

    FramePass(String name) {
        this.name = name;
    }

    public <T> ResourceHandle<T> readsAndWrites(ResourceHandle<T> handle) {
        return handle;
    }

    public void executes(Runnable task) {
        this.task = task;
    }
}
