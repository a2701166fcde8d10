// Stand-in for the vivo launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class VivoBadger extends LauncherBadgeStandIn {
    public VivoBadger() {
        super("com.vivo.launcher", "com.bbk.launcher2");
    }
}
