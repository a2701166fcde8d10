package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a zip's patch (args: context, download folder, listener). */
public class ZipPatchStartInterceptor extends Stages.Download {
    @Override
    protected boolean patch() {
        return true;
    }
}
