// Stand-in for the Samsung launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class SamsungBadger extends LauncherBadgeStandIn {
    public SamsungBadger() {
        super("com.sec.android.app.launcher", "com.sec.android.app.twlauncher");
    }
}
