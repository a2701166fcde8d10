package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a single file's patch (args: context, download folder, listener). */
public class SingleFilePatchStartInterceptor extends Stages.Download {
    @Override
    protected boolean patch() {
        return true;
    }
}
