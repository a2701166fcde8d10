/*
 * Deletes the file whose path the download stage stored as "download_file", then passes its input
 * on unchanged; without that entry nothing is deleted.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;

/** Deletes the applied patch download. */
abstract class PatchCleanStage extends Interceptor<Pair<File, UpdatePackage>, Pair<File, UpdatePackage>> {
    @Override
    public Object proceed(Chain<Pair<File, UpdatePackage>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        Object download = chain.getData("download_file");
        if (download != null) {
            // The stored value is the absolute path string that DownloadStage puts there.
            FileUtils.delete(new File((String) download));
        }
        return chain.proceed(input);
    }
}
