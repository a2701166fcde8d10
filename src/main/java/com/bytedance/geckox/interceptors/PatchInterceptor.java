/*
 * Reuses the full-package URL selection but takes the update's patch, failing the same way when it
 * has no URL.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.model.UpdatePackage;

/** Picks the patch's download URL. */
public class PatchInterceptor extends FullPackageInterceptor {
    @Override
    protected UpdatePackage.Package file(UpdatePackage update) {
        return update.getPatch();
    }
}
