package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** Sets the app's badge count on one kind of launcher. */
public interface RedBadger {
    void setBadgeCount(Context context, ComponentName componentName, int count) throws BadgeException;

    /** The home-app packages this badger works with. */
    List<String> getLauncherPackages();
}
