package com.bytedance.geckox.interceptors.zip.full;

import com.bytedance.geckox.interceptors.Stages;

/** Downloads a zip's full package into root/.gecko_download, three tries (args: context, root map, listener). */
public class ZipFullDownloadInterceptor extends Stages.RetryDownload {
    @Override
    protected boolean patch() {
        return false;
    }
}
