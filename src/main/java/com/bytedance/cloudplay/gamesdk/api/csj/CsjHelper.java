/*
 * Exposes static calls to set up with a CsjConfig and to request an ad for an AdConfig with a
 * CsjAdListener; both bodies are empty, so they return immediately.
 */
package com.bytedance.cloudplay.gamesdk.api.csj;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class CsjHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context, CsjConfig config, boolean isDebug) {
    }

    public static void requestAd(Context context, AdConfig adConfig, Map<String, Object> extraData,
                          CsjAdListener adListener) {
    }
}
