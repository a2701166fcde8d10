package com.bytedance.geckox.interceptors.singlefile.patch;

import com.bytedance.geckox.interceptors.Stages;

/** Activates the patched file's version. */
public class SingleFilePatchListener extends Stages.Activate {
}
