/*
 * The service is reported present when TicketGuardManager finds its package. The bind intent names
 * the service component directly. A converter makes one argument-free binder call and reads back a
 * string.
 */
package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Lenovo's id service (package com.zui.deviceidservice), bound and asked for the id. */
final class FallbackProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.zui.deviceidservice";

    FallbackProvider() {
        super(PACKAGE);
    }

    /**
     * Static, so callers can ask whether the service's package exists before creating a provider
     * or trying to bind.
     */
    static boolean isAvailable(Context context) {
        return TicketGuardManager.isServiceAvailable(context, PACKAGE);
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent().setComponent(new ComponentName(PACKAGE, "com.zui.deviceidservice.DeviceidService"));
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.zui.deviceidservice.IDeviceidInterface", 1);
    }

    @Override
    public String getName(Context context) {
        return "Lenovo";
    }
}
