package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.BranchInterceptor;

/** Takes the patch when the server offers one for an installed version, else the full package. */
public class PackageInterceptor extends BranchInterceptor<UpdatePackage> {
    @Override
    protected String branch(UpdatePackage update) {
        return update.getPatch() != null && update.getLocalVersion() > 0 ? "patch" : "full";
    }
}
