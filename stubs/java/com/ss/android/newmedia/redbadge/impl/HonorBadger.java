// Stand-in for the Honor launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class HonorBadger extends LauncherBadgeStandIn {
    public HonorBadger() {
        super("com.hihonor.android.launcher");
    }
}
