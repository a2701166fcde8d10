/*
 * Describes Samsung's id service to the shared base class: the package passed up to it, an intent
 * naming the service component exactly, and the converter that reads the id as a string from the
 * bound binder.
 */
package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Samsung's id service (package com.samsung.android.deviceidservice), bound and asked for the id. */
final class SamsungProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.samsung.android.deviceidservice";

    SamsungProvider() {
        super(PACKAGE);
    }

    @Override
    protected Intent createIntent(Context context) {
        // An explicit component, so the bind reaches only that service class.
        return new Intent().setComponent(new ComponentName(PACKAGE, "com.samsung.android.deviceidservice.DeviceIdService"));
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.samsung.android.deviceidservice.IDeviceIdService", 1);
    }

    @Override
    public String getName(Context context) {
        return "Samsung";
    }
}
