/*
 * Static helpers that turn PushLogUploader on or off for a Context.
 */
package com.bytedance.push.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.message.util.MessageUtil;
import com.ss.android.pushmanager.client.PushLogUploader;

/**
 * Starts and stops log upload. Both are guarded by the same MessageUtil.shouldUploadLog check.
 */
public class PushLogHelper {
    /**
     * Hook used by both static methods' PatchProxy.proxy calls, which pass null in place of an
     * instance and true, where DelegatingLogger's instance methods pass this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startLogUpload(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "626d0d5c4d44a9b04da8afcfc97aff08") != null) {
            return;
        }
        if (MessageUtil.shouldUploadLog(context)) {
            PushLogUploader.start(context);
        }
    }

    /**
     * Package-private, unlike startLogUpload, so only code in com.bytedance.push.log can call it.
     */
    static void stopLogUpload(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "992f4d962edfd524230b0f256fcfd84f") != null) {
            return;
        }
        // If shouldUploadLog has turned false since the upload started, the stop call is skipped.
        if (MessageUtil.shouldUploadLog(context)) {
            PushLogUploader.stop(context);
        }
    }
}
