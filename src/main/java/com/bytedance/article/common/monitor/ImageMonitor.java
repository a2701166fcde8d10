/*
 * Keeps one shared ImageMonitor and a report method that records nothing. Both methods first offer
 * the call to the PatchProxy redirect and use its answer when it gives one; otherwise reportImage
 * only throws when c.l() returns true.
 */
package com.bytedance.article.common.monitor;

import com.bytedance.apm.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

@Deprecated
public class ImageMonitor {
    public static ChangeQuickRedirect patchRedirect;
    private static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The holder idiom builds the instance only when InstanceHolder is first loaded, on the
         * first getInstance call that the redirect doesn't answer.
         */
        private static final ImageMonitor INSTANCE = new ImageMonitor();
    }

    private ImageMonitor() {
    }

    public static ImageMonitor getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "366519c39420f3ab5d004d040b671d61");
        if (proxyResult != null) {
            return (ImageMonitor) proxyResult.result;
        }
        return InstanceHolder.INSTANCE;
    }
    public void reportImage(String url, int type, String msg, long bytes, JSONObject headers) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(type), msg, new Long(bytes), headers}, this, patchRedirect, false, "6226a1454eab90553d85eddf3fcd689e") != null) {
            return;
        }
        // No argument is ever read; without a redirect, this exception is the method's only
        // effect.
        if (c.l()) {
            throw new RuntimeException("ImageMonitor has not worked, please use ByteFresco or ByteGlide");
        }
    }
}
