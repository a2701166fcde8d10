/*
 * Verify step for single-file patches; the inherited Verify stage runs with patch() answering
 * true.
 */
package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Checks the downloaded patch's MD5. */
public class SingleFilePatchVerifyInterceptor extends Stages.Verify {
    @Override
    protected boolean patch() {
        // True marks this step as the patch variant; the full-zip verifier answers false.
        return true;
    }
}
