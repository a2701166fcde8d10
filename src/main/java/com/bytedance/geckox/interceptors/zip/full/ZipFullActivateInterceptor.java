package com.bytedance.geckox.interceptors.zip.full;

import com.bytedance.geckox.interceptors.Stages;

/** Activates the unpacked version. */
public class ZipFullActivateInterceptor extends Stages.Activate {
}
