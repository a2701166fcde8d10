/*
 * Reads the install referrer once and replays it through ZlinkApi as a VIEW intent. enable turns
 * reading on and can start a read off the main thread. disable only clears the flag, so a read
 * already past its first check still finishes. A prefs flag records that the provider answered, so
 * later calls skip the query.
 */
package com.bytedance.ug.sdk.huawei_referrer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ZlinkApi;
import com.bytedance.ug.sdk.deeplink.api.DeepLinkSwitchApi;
import com.bytedance.ug.sdk.deeplink.utils.MainThreadUtils;
import com.bytedance.ug.sdk.deeplink.utils.PrefsStore;

/**
 * Install referrer of the Huawei app market: the link the app was installed from is read once per
 * install from the market's provider and handled as a link that opened the app. Without that
 * market (any other device) the query finds nothing.
 */
public class HuaweiReferrerApiImpl implements DeepLinkSwitchApi {
    private static final Uri REFERRER_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
    private static final String KEY_READ = "huawei_referrer_read";

    private volatile boolean enabled;

    @Override
    public void enable(Context context, boolean readNow) {
        enabled = true;
        if (readNow) {
            // Uses the application context when there is one, so the background read holds on to
            // no activity.
            final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            MainThreadUtils.runOffMainThread(new Runnable() {
                @Override
                public void run() {
                    read(appContext);
                }
            });
        }
    }

    @Override
    public void disable(Context context, boolean flag) {
        enabled = false;
    }

    void read(Context context) {
        if (!enabled || !ZlinkApi.isInited()) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance(context);
        if (prefs.getBoolean(KEY_READ)) {
            return;
        }
        String referrer = null;
        Cursor cursor = null;
        try {
            // Passes this app's package name as the only selection argument.
            cursor = context.getContentResolver().query(REFERRER_URI, null, null, new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                referrer = cursor.getString(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed query returns before the read flag is set, so a later read tries again.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null cursor means no answer came back, and the flag stays unset. A cursor with no rows
        // still marks the referrer as read.
        if (cursor == null) {
            return;
        }
        // Set before the link is handled, so even an empty referrer is read only once.
        prefs.putBoolean(KEY_READ, true);
        if (!TextUtils.isEmpty(referrer)) {
            ZlinkApi.INSTANCE.parseNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(referrer)));
        }
    }
}
