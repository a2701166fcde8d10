/*
 * Bridge module that keeps a tunnel name and an application provider and only reports the tunnel
 * through getBridgeTunnel; it declares no bridge-callable methods and sends no events.
 */
package com.bytedance.ttgame.module.compliance.bridge.permission;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

public class PermissionModule implements BaseModule {
    private static final String GSDK_REQUEST_SHOWPRIVACY_RESULT = "requestShowPermissionResult";
    private String mTunnel;
    private IApplicationProvider mApplication;

    public PermissionModule(String tunnel, IApplicationProvider applicationProvider) {
        mTunnel = tunnel;
        mApplication = applicationProvider;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
