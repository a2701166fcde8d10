// Stand-in for the Huawei launcher badge interface (outside host, not had): badges through LauncherBadgeStandIn.
package com.ss.android.newmedia.redbadge.impl;

public class HuaweiBadger extends LauncherBadgeStandIn {
    public HuaweiBadger() {
        super("com.huawei.android.launcher");
    }
}
