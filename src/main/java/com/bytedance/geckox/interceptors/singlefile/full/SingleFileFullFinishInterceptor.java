/*
 * Moves a downloaded single file into a freshly emptied pending folder and hands that folder to
 * the activate stage.
 */
package com.bytedance.geckox.interceptors.singlefile.full;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.interceptors.Stages;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.exception.DataException;

import java.io.File;

/** Puts the downloaded file into its version folder under its file name and activates it. */
public class SingleFileFullFinishInterceptor extends Stages.Activate {
    @Override
    public Object proceed(Chain<Pair<UpdatePackage, Long>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        UpdatePackage update = input.second;
        File pending = pendingDir(update);
        FileUtils.delete(pending);
        pending.mkdirs();
        // An empty or null file name falls back to the channel name, so channel "web" without a
        // file name ends up as pending/web.
        String name = TextUtils.isEmpty(update.getFileName()) ? update.getChannel() : update.getFileName();
        // renameTo reports failure by returning false rather than throwing, hence the explicit
        // check.
        if (!input.first.renameTo(new File(pending, name))) {
            throw new DataException("move failed: " + input.first);
        }
        return super.proceed(chain, new Pair<>(pending, update));
    }
}
