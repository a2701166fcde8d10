// Stand-in for the Xiaomi (MIUI) launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class XiaomiBadger extends LauncherBadgeStandIn {
    public XiaomiBadger() {
        super("com.miui.home", "com.miui.miuilite");
    }
}
