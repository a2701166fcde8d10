/*
 * The provider counts as supported when a system class can be loaded. That class is then created
 * by reflection and its getOAID(Context) is called to fill an IdResult. Every failure gives null
 * instead of an exception: a missing class or method, a throwing call or an empty answer.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** MIUI's id provider class in the system, called by reflection. */
final class MiuiProvider implements DeviceIdProvider {
    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    @Override
    public boolean isSupported(Context context) {
        try {
            // Loading the class is the whole check; the getOAID method is not looked up until
            // fetchIdentity.
            Class.forName(PROVIDER_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public IdResult fetchIdentity(Context context) {
        try {
            Class<?> provider = Class.forName(PROVIDER_CLASS);
            Method getOaid = provider.getMethod("getOAID", Context.class);
            // newInstance needs an accessible no-argument constructor; each fetch builds a fresh
            // instance.
            String oaid = (String) getOaid.invoke(provider.newInstance(), context);
            if (TextUtils.isEmpty(oaid)) {
                return null;
            }
            IdResult result = new IdResult();
            result.oaid = oaid;
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getName(Context context) {
        return "Xiaomi";
    }
}
