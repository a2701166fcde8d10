package com.bytedance.geckox.interceptors.zip.full;

import com.bytedance.geckox.interceptors.Stages;

/** Unpacks the full zip into the pending folder. */
public class ZipFullFinishInterceptor extends Stages.Unpack {
    @Override
    protected boolean patch() {
        return false;
    }
}
