package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.BranchInterceptor;

/** Sends an update down the branch of its package type: zip, single file or archive. */
public class CommonInterceptor extends BranchInterceptor<UpdatePackage> {
    @Override
    protected String branch(UpdatePackage update) {
        switch (update.getPackageType()) {
            case UpdatePackage.TYPE_SINGLE_FILE:
                return "branch_single_file";
            case UpdatePackage.TYPE_MYARCHIVE:
                return "branch_myarchive_file";
            default:
                return "branch_zip";
        }
    }
}
