// Stand-in for the Sony launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class SonyBadger extends LauncherBadgeStandIn {
    public SonyBadger() {
        super("com.sonyericsson.home", "com.sonymobile.home");
    }
}
