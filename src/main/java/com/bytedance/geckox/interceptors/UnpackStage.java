package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.UpdateContext;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.exception.DataException;

import java.io.File;

/**
 * Builds the new version in its pending folder: a full zip is unpacked into it; a patch (a zip of
 * the changed files) is unpacked over a copy of the installed version.
 */
abstract class UnpackStage extends UpdateStage<Pair<File, UpdatePackage>, Pair<File, UpdatePackage>> {
    protected abstract boolean patch();

    @Override
    protected void init(Object... configs) {
        if (configs.length > 0) context = (UpdateContext) configs[0];
    }

    @Override
    public Object proceed(Chain<Pair<File, UpdatePackage>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        UpdatePackage update = input.second;
        File pending = pendingDir(update);
        FileUtils.delete(pending);
        if (patch()) {
            File installed = versionDir(update, update.getLocalVersion());
            if (!installed.isDirectory()) {
                throw new DataException("patch base missing: " + installed);
            }
            FileUtils.copy(installed, pending);
        }
        FileUtils.unzip(input.first, pending);
        return chain.proceed(new Pair<>(pending, update));
    }
}
