/*
 * Gives the base class a bind intent that sets only the action and package, leaving the system to
 * resolve the component. It also gives a converter that sends one argument-free binder call under
 * the service's interface descriptor and reads back a string.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Google's id service (package com.google.android.gms), bound and asked for the id. */
final class DefaultProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.google.android.gms";

    DefaultProvider() {
        super(PACKAGE);
    }

    @Override
    protected Intent createIntent(Context context) {
        // Setting the package is what lets this intent be bound at all, since fully implicit
        // service intents are rejected from Android 5.0.
        return new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(PACKAGE);
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", 1);
    }

    @Override
    public String getName(Context context) {
        return "Google";
    }
}
