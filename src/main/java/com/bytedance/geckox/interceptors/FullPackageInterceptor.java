/*
 * Turns an update into the URI of its first download URL plus the update, failing with a
 * DataException when the chosen file or its URL list is missing or empty; subclasses pick another
 * file by overriding file().
 */
package com.bytedance.geckox.interceptors;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.exception.DataException;

/** Picks the full package's download URL. */
public class FullPackageInterceptor extends Interceptor<Pair<Uri, UpdatePackage>, UpdatePackage> {
    /** The file this stage downloads. */
    protected UpdatePackage.Package file(UpdatePackage update) {
        return update.getFullPackage();
    }

    @Override
    public Object proceed(Chain<Pair<Uri, UpdatePackage>> chain, UpdatePackage update) throws Throwable {
        UpdatePackage.Package file = file(update);
        if (file == null || file.getUrlList() == null || file.getUrlList().isEmpty()) {
            throw new DataException("no download url: " + update);
        }
        // Only the first URL is used; later entries are ignored.
        return chain.proceed(new Pair<>(Uri.parse(file.getUrlList().get(0)), update));
    }
}
