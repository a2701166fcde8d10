package com.bytedance.geckox.interceptors.singlefile.full;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a single-file package into root/.gecko_download, three tries (args: context, root map, listener). */
public class SingleFileFullDownloadInterceptor extends Stages.RetryDownload {
    @Override
    protected boolean patch() {
        return false;
    }
}
