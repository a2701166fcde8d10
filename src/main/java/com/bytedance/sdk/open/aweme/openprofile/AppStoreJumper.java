/*
 * Opens a fixed web address with an ACTION_VIEW intent from the given context and lets the system
 * pick the app that handles it. A failed launch is logged as a warning, not thrown.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppStoreJumper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean jumpToAppStore(Context flutterPluginBinding){
        // A non-null result from PatchProxy means a patch handles this call, so its result is
        // returned and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flutterPluginBinding}, null, changeQuickRedirect, true, "161ca590eb8bdff29540b1906c3f0b74");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        try{
            Uri uri = Uri.parse("https://z.douyin.com/2TLy");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A context that is not an Activity cannot start an activity without NEW_TASK, so the
            // flag lets any context be passed in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            flutterPluginBinding.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the intent; the caller gets no exception either way.
            LogUtils.w("jumpToApplicationStore", e.getMessage());
        } catch (Exception e) {
            LogUtils.w("jumpToApplicationStore", e.getMessage());
        }
        return false;
    }
}
