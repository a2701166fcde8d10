// Stand-in for the vendor launchers' badge interfaces (outside hosts: each launcher's own
// broadcast, provider or API is not had). Shared part of the per-launcher stand-ins in this folder:
// a count is sent as the generic badge broadcast and remembered, so it can be read back.
package com.ss.android.newmedia.redbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.newmedia.redbadge.BadgeException;
import com.ss.android.newmedia.redbadge.Badger;

import java.util.Arrays;
import java.util.List;

public abstract class LauncherBadgeStandIn extends Badger {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private final List<String> launcherPackages;
    private volatile int count = -1;

    protected LauncherBadgeStandIn(String... launcherPackages) {
        this.launcherPackages = Arrays.asList(launcherPackages);
    }

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int count) throws BadgeException {
        if (context == null || componentName == null) {
            throw new BadgeException("no app to badge");
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intent);
        this.count = count;
    }

    /** The last count this app set, or -1 before any. */
    @Override
    public int getBadgeCount(Context context, ComponentName componentName) {
        return count;
    }

    @Override
    public List<String> getLauncherPackages() {
        return launcherPackages;
    }
}
