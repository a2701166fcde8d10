/*
 * Gives the base class two things. One is a bind intent that names the service component and
 * carries the host app's package name as an extra. The other is a converter that makes one binder
 * call with transaction code 3 and no arguments, reading back a string.
 */
package com.ss.android.deviceregister.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** MSA's id service (package com.mdid.msa), bound and asked for the id. */
final class ContextAwareProvider extends BaseEncoder2<IBinder> {
    private static final String PACKAGE = "com.mdid.msa";

    private final String packageName;

    ContextAwareProvider(Context context) {
        super(PACKAGE);
        // The package name is read once, when the provider is built, and is then sent with every
        // bind intent.
        packageName = context.getPackageName();
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent("com.bun.msa.action.bindto.service").setComponent(new ComponentName(PACKAGE, "com.mdid.msa.service.MsaIdService")).putExtra("com.bun.msa.param.pkgname", packageName);
    }

    @Override
    protected DynamicWindowPresenter.Converter<IBinder, String> createConverter() {
        return DynamicWindowPresenter.stringCall("com.bun.lib.MsaIdInterface", 3);
    }

    @Override
    public String getName(Context context) {
        return "MSA";
    }
}
