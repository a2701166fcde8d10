/*
 * Moves a prepared folder into place as the folder versionDir gives for the update's version, then
 * passes the update and its version to the next stage.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.exception.DataException;

import java.io.File;

/** Makes the pending folder the channel's version folder; hands on (update, version). */
abstract class ActivateStage extends UpdateStage<Pair<UpdatePackage, Long>, Pair<File, UpdatePackage>> {
    @Override
    public Object proceed(Chain<Pair<UpdatePackage, Long>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        UpdatePackage update = input.second;
        File target = versionDir(update, update.getVersion());
        // Any folder already there for that version is removed first so the rename has a free
        // target; if the rename still fails, the exception stops the chain.
        FileUtils.delete(target);
        if (!input.first.renameTo(target)) {
            throw new DataException("activate failed: " + input.first + " -> " + target);
        }
        return chain.proceed(new Pair<>(update, update.getVersion()));
    }
}
