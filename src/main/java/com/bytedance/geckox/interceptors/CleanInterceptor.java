package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;
import java.util.List;

/**
 * Runs the rest of the pipeline once per update; one update's failure does not stop the others.
 * Afterwards the download folder is emptied and the listener hears that the update finished.
 */
public class CleanInterceptor extends Interceptor<UpdatePackage, List<UpdatePackage>> {
    protected File zipDir;
    protected DownloadProgressListener listener;

    @Override
    protected void init(Object... configs) {
        zipDir = (File) configs[0];
        listener = (DownloadProgressListener) configs[1];
    }

    /** Called before each update runs. */
    protected void prepare(Chain<UpdatePackage> chain, UpdatePackage update) {
    }

    @Override
    public Object proceed(Chain<UpdatePackage> chain, List<UpdatePackage> updates) throws Throwable {
        try {
            for (UpdatePackage update : updates) {
                try {
                    prepare(chain, update);
                    chain.proceed(update);
                } catch (Throwable t) {
                    GeckoLogger.warn("gecko-debug-tag", "update failed: " + update, t);
                }
            }
        } finally {
            if (zipDir != null) {
                File[] leftovers = zipDir.listFiles();
                if (leftovers != null) {
                    for (File f : leftovers) FileUtils.delete(f);
                }
            }
            if (listener != null) listener.onUpdateFinish();
        }
        return updates;
    }
}
