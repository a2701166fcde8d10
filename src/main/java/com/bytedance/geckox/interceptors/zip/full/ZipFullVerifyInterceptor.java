package com.bytedance.geckox.interceptors.zip.full;

import com.bytedance.geckox.interceptors.Stages;

/** Checks the downloaded full zip's MD5. */
public class ZipFullVerifyInterceptor extends Stages.Verify {
    @Override
    protected boolean patch() {
        return false;
    }
}
