/*
 * A pass-through pipeline step for zip patches. It logs the update package and the folder it was
 * patched into, then hands the same pair, unchanged, to the next interceptor.
 */
package com.bytedance.geckox.interceptors.zip.patch;

import android.util.Pair;

import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

import java.io.File;

/** Logs the applied patch before activation (arg: context). */
public class ZipPatchListener extends Interceptor<Pair<File, UpdatePackage>, Pair<File, UpdatePackage>> {
    @Override
    public Object proceed(Chain<Pair<File, UpdatePackage>> chain, Pair<File, UpdatePackage> input) throws Throwable {
        // The second element of the pair is the package and the first is the resulting folder, so
        // the log reads package -> folder.
        GeckoLogger.debug("gecko-debug-tag", "patched", input.second, "->", input.first);
        // The downstream result becomes this step's result.
        return chain.proceed(input);
    }
}
