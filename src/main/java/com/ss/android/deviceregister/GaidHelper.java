/*
 * Static helpers for the gaid data kept in the PrefsStore preferences. clearGaidCache removes the
 * stored entries, isGaidEnabled reports true, and getGaidInfo returns null.
 */
package com.ss.android.deviceregister;

import android.content.Context;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.deviceregister.base.PrefsStore;

public class GaidHelper {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This key is removed together with google_aid, so clearing the cache drops both entries.
     */
    private static final String gaidLimitedKey = "gaid_limited";

    public static void clearGaidCache(Context context) {
        // The removal runs only when no Robust redirect handled the call. Both keys go in one
        // edit, and apply() writes it asynchronously.
        if (PatchProxy.proxy(new Object[]{context}, null, changeRedirect, true, "e16e9bddc9ea50c3a363186596909c31") == null) {
            PrefsStore.getPreferences(context).edit().remove("google_aid").remove(gaidLimitedKey).apply();
        }
    }

    public static boolean isGaidEnabled() {
        return true;
    }

    public static Pair<String, Boolean> getGaidInfo(Context context) {
        return null;
    }
}
