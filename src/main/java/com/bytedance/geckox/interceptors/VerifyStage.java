/*
 * Compares the MD5 of the downloaded file with the expected MD5 of the full package or the patch,
 * and passes the input on when they match.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.exception.DataException;

import java.io.File;

/** Checks the downloaded file's MD5 against the server's; a mismatch deletes it and fails. */
abstract class VerifyStage extends Interceptor<Pair<File, UpdatePackage>, Pair<File, UpdatePackage>> {
    protected abstract boolean patch();

    @Override
    public Object proceed(Chain<Pair<File, UpdatePackage>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        UpdatePackage update = input.second;
        UpdatePackage.Package file = patch() ? update.getPatch() : update.getFullPackage();
        String md5 = FileUtils.md5(input.first);
        // Case is ignored, so "ABC1" matches "abc1"; a missing expected MD5 always counts as a
        // mismatch.
        if (file.getMd5() == null || !file.getMd5().equalsIgnoreCase(md5)) {
            // The file is deleted before failing, so a bad download is not left in the folder.
            FileUtils.delete(input.first);
            throw new DataException("md5 mismatch: " + update + " expected " + file.getMd5() + " got " + md5);
        }
        return chain.proceed(input);
    }
}
