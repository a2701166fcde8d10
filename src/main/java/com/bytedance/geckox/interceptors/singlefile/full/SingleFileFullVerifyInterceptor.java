/*
 * Verifies a single-file download against the full package's MD5, never the patch's.
 */
package com.bytedance.geckox.interceptors.singlefile.full;

import com.bytedance.geckox.interceptors.Stages;

/** Checks the downloaded file's MD5. */
public class SingleFileFullVerifyInterceptor extends Stages.Verify {
    @Override
    protected boolean patch() {
        return false;
    }
}
