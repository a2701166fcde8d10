// Stand-in for the older OPPO launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class OppoBadger extends LauncherBadgeStandIn {
    public OppoBadger() {
        super("com.oppo.launcher");
    }
}
