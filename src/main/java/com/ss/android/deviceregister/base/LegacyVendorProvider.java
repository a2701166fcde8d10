/*
 * Availability is decided by the device maker alone, not by whether the service package is
 * installed. The bind intent sets both an action and the explicit service component. A string is
 * then read through one binder call with no arguments.
 */
package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/** Asus's id service (package com.asus.msa.SupplementaryDID), bound and asked for the id. */
final class LegacyVendorProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.asus.msa.SupplementaryDID";

    LegacyVendorProvider() {
        super(PACKAGE);
    }

    static boolean isAvailable() {
        // The compare ignores case, so any capitalisation of the maker string matches; the service
        // itself is not checked here.
        return "asus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName(PACKAGE, "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
    }

    @Override
    public String getName(Context context) {
        return "Asus";
    }
}
