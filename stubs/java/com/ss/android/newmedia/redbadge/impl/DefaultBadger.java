// Stand-in for the badge interface of any other launcher (the fallback; it claims no home package) (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class DefaultBadger extends LauncherBadgeStandIn {
    public DefaultBadger() {
        super();
    }
}
