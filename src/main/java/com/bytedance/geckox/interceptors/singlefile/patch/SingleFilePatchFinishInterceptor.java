package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Applies the patch (a zip holding the new file) over a copy of the installed version. */
public class SingleFilePatchFinishInterceptor extends Stages.Unpack {
    @Override
    protected boolean patch() {
        return true;
    }
}
