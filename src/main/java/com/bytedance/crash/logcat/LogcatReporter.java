/*
 * Registers the logcat component, under one name and version, both as an SDK and as a module,
 * unless a redirect result short-circuits the call.
 */
package com.bytedance.crash.logcat;

import com.bytedance.crash.NpthApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogcatReporter {
    public static ChangeQuickRedirect patchRedirect;

    public static void reportVersion() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "1f5815732e3f3fb6dc056d3940f6fad6") != null) {
            return;
        }
        NpthApi.registerSdk("npth_logcat", "1.0.0-ttp");
        NpthApi.registerModule("npth_logcat", "1.0.0-ttp");
    }
}
