package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a zip's patch into root/.gecko_download, three tries (args: context, root map, listener). */
public class ZipPatchRetryInterceptor extends Stages.RetryDownload {
    @Override
    protected boolean patch() {
        return true;
    }
}
