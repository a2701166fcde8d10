package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Interceptor;

import java.io.File;

/** A stage of one package update: knows where the update's channel lives. */
abstract class UpdateStage<O, I> extends Interceptor<O, I> {
    protected UpdateContext context;

    /** The root folder of this update (set by DirInterceptor / ChannelRequestInterceptor). */
    protected File root() {
        Object root = getPipelineData().getData("root_dir");
        return root != null ? new File((String) root) : context.getRootDir();
    }

    protected File channelDir(UpdatePackage update) {
        return new File(new File(root(), update.getAccessKey()), update.getChannel());
    }

    protected File versionDir(UpdatePackage update, long version) {
        return new File(channelDir(update), String.valueOf(version));
    }

    /** Where an update is unpacked before it is activated. */
    protected File pendingDir(UpdatePackage update) {
        return new File(channelDir(update), update.getVersion() + "--pending");
    }
}
