package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a single file's patch into root/.gecko_download, three tries (args: context, root map, listener). */
public class SingleFilePatchRetryInterceptor extends Stages.RetryDownload {
    @Override
    protected boolean patch() {
        return true;
    }
}
