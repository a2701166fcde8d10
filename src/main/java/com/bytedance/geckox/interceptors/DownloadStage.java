/*
 * Downloads either the full package or the patch of an update to a fixed file name, retrying up to
 * attempts() times and starting each try from an empty file. The folder is the configured one when
 * a File was passed, else .gecko_download under the pipeline's root; the path is stored as
 * "download_file" and passed on with the update.
 */
package com.bytedance.geckox.interceptors;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.buffer.DataBuffer;
import com.bytedance.geckox.buffer.stream.ProgressOutputStream;
import com.bytedance.geckox.listener.DownloadProgressListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.CloseableUtils;
import com.bytedance.pipeline.Chain;

import java.io.File;

/**
 * Downloads the full package or the patch into the download folder (args: context, the folder or
 * the root map, listener), trying up to attempts() times.
 */
abstract class DownloadStage extends UpdateStage<Pair<File, UpdatePackage>, Pair<Uri, UpdatePackage>> {
    protected File zipDir;
    protected DownloadProgressListener listener;

    /**
     * True selects the patch, false the full package; each branch's subclass fixes it.
     */
    protected abstract boolean patch();

    protected int attempts() {
        return 1;
    }

    @Override
    protected void init(Object... configs) {
        context = (UpdateContext) configs[0];
        // Any other second argument, such as a root map, leaves zipDir null, so the folder is
        // derived from root().
        if (configs[1] instanceof File) zipDir = (File) configs[1];
        listener = (DownloadProgressListener) configs[2];
    }

    @Override
    public Object proceed(Chain<Pair<File, UpdatePackage>> chain, Pair<Uri, UpdatePackage> input) throws Throwable {
        UpdatePackage update = input.second;
        UpdatePackage.Package file = patch() ? update.getPatch() : update.getFullPackage();
        File dir = zipDir != null ? zipDir : new File(root(), ".gecko_download");
        // For access key "ak", channel "web" and version 12 the full download is
        // "ak--web--12--full", so downloading the same version again reuses that file.
        File target = new File(dir, update.getAccessKey() + "--" + update.getChannel() + "--" + update.getVersion()
                + (patch() ? "--patch" : "--full"));
        Throwable last = null;
        for (int i = 0; i < attempts(); i++) {
            DataBuffer buffer = null;
            try {
                buffer = new DataBuffer(target);
                // Truncating clears bytes left by an earlier failed try or an old download.
                buffer.truncate(0);
                context.getNetWork().downloadFile(input.first.toString(), 0,
                        new ProgressOutputStream(buffer, listener, update, file.getLength()));
                last = null;
                break;
            } catch (Throwable t) {
                last = t;
                GeckoLogger.warn("gecko-debug-tag", "download failed: " + input.first, t);
            } finally {
                CloseableUtils.close(buffer);
            }
        }
        // When every try failed, the last error is rethrown and nothing is stored or passed on.
        if (last != null) {
            throw last;
        }
        chain.putData("download_file", target.getAbsolutePath());
        return chain.proceed(new Pair<>(target, update));
    }
}
