// Stand-in for the ZTE launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class ZteBadger extends LauncherBadgeStandIn {
    public ZteBadger() {
        super("com.zte.mifavor.launcher");
    }
}
