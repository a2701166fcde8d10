/*
 * Verify step for zip patches; the inherited Verify stage runs with patch() answering true.
 */
package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Checks the downloaded patch's MD5. */
public class ZipPatchVerifyInterceptor extends Stages.Verify {
    @Override
    protected boolean patch() {
        // True marks this step as the patch variant; ZipFullVerifyInterceptor answers false.
        return true;
    }
}
