// Stand-in for the badge interface of a third-party launcher (which one the tree does not name, so it claims no home package) (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class LauncherBadgerG extends LauncherBadgeStandIn {
    public LauncherBadgerG() {
        super();
    }
}
