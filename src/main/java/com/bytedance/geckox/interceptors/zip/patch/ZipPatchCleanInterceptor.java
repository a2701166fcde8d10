package com.bytedance.geckox.interceptors.zip.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Deletes the applied patch. */
public class ZipPatchCleanInterceptor extends Stages.PatchClean {
}
