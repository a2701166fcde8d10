/*
 * Describes Huawei's id service to the shared base class: the package passed up to it, the
 * action-based intent that binds it, and the converter that reads the id as a string from the
 * bound binder.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/** Huawei's id service (package com.huawei.hwid), bound and asked for the id. */
final class VendorProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.huawei.hwid";

    VendorProvider() {
        super(PACKAGE);
    }

    static boolean isAvailable() {
        // Only the manufacturer is checked, ignoring case; the brand is not consulted.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(PACKAGE);
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1);
    }

    @Override
    public String getName(Context context) {
        return "Huawei";
    }
}
