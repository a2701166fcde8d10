// Stand-in for the ZUK launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class ZukBadger extends LauncherBadgeStandIn {
    public ZukBadger() {
        super("com.zui.launcher");
    }
}
