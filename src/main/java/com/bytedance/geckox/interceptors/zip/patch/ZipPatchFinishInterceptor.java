package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Applies the patch over a copy of the installed version. */
public class ZipPatchFinishInterceptor extends Stages.Unpack {
    @Override
    protected boolean patch() {
        return true;
    }
}
