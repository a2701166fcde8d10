/*
 * Service exposing icon bounds and a package name; HostServices fetches it from the registry.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.graphics.Rect;

import com.bytedance.usergrowth.data.common.base.Service2;

public interface LauncherIconInfo extends Service2 {
    Rect getIconBounds();

    String getPackageName();
}
