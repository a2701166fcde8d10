package com.bytedance.geckox.interceptors.singlefile.full;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a single-file package (args: context, download folder, listener). */
public class SingleFileFullStartInterceptor extends Stages.Download {
    @Override
    protected boolean patch() {
        return false;
    }
}
