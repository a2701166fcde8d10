package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Deletes the applied patch. */
public class SingleFilePatchCleanInterceptor extends Stages.PatchClean {
}
