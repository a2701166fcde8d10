package com.bytedance.geckox.interceptors.zip.full;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a zip's full package (args: context, download folder, listener). */
public class ZipFullStartInterceptor extends Stages.Download {
    @Override
    protected boolean patch() {
        return false;
    }
}
