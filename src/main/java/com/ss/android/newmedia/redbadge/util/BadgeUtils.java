package com.ss.android.newmedia.redbadge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Launcher badge helpers. */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    /** Whether some receiver on the device takes the broadcast. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && !receivers.isEmpty();
    }
}
