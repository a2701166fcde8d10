package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Activates the patched version. */
public class ZipPatchActivateInterceptor extends Stages.Activate {
}
