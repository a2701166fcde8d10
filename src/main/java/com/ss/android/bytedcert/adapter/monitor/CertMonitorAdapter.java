/*
 * Supplies the cert module's app id and event reporting from the host app's AppLog: getAppId
 * returns AppLog's id, and onEvent hands each event name and its JSON params to
 * AppLogNewUtils.onEventV3.
 */
package com.ss.android.bytedcert.adapter.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.config.AppInfoProvider;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class CertMonitorAdapter implements AppInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4b596473d2bffe6d0858a6dfd043f545");
        // A non-null proxy result means the call was intercepted, so its boxed Integer is returned
        // and AppLog is not read.
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return AppLog.getAppId();
    }


    @Override
    public void onEvent(String event, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "c8267ed5a76ed6c5eb1a007602b82a0b") != null) {
            return;
        }
        AppLogNewUtils.onEventV3(event, params);
    }
}
