package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;

import java.io.File;
import java.util.Map;

/**
 * CleanInterceptor for parameter-driven updates: each update's root folder comes from its access
 * key (args: access key to root folder, listener) and its downloads go to root/.gecko_download.
 */
public class ChannelRequestInterceptor extends CleanInterceptor {
    private Map<String, String> rootDirs;

    @Override
    @SuppressWarnings("unchecked")
    protected void init(Object... configs) {
        rootDirs = (Map<String, String>) configs[0];
        listener = (DownloadProgressListener) configs[1];
    }

    @Override
    protected void prepare(Chain<UpdatePackage> chain, UpdatePackage update) {
        String root = rootDirs.get(update.getAccessKey());
        if (root != null) {
            chain.putData("root_dir", root);
            zipDir = new File(root, ".gecko_download");
        }
    }
}
