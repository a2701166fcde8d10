/*
 * Base class for stub services; a stub that actually gets created stops itself at once and refuses
 * binding. The two regex constants decide which declared service names count as stubs.
 */
package com.bytedance.thanos.hotupdate.comp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseStubService extends Service {

    public static final String SERVICE_STUB_NAME_REGEXP
            = "^com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$StubService[_a-zA-Z0-9]+$";

    /**
     * Allows P plus one digit, then StubService numbered 1 to 19. BaseStubService$P1$StubService12
     * matches; StubService0 and StubService20 do not.
     */
    public static final String LEGACY_SERVICE_STUB_NAME_REGEXP
            = "com.bytedance.thanos.hotupdate.comp.service.BaseStubService\\$P[0-9]\\$StubService([1-9]$|1[0-9]$)";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47d8373131f357474a3b42306964b860")
                != null) {
            return;
        }
        super.onCreate();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
