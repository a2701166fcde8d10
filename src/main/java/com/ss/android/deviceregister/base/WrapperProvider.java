/*
 * Reads the id and its limit-tracking flag from the system's global settings first, and falls back
 * to a wrapped provider only when that setting is empty.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The id the system keeps in its global settings (Huawei's HarmonyOS, Honor); where it is empty,
 * the wrapped provider, if any, is asked.
 */
final class WrapperProvider implements DeviceIdProvider {
    private final DeviceIdProvider inner;

    WrapperProvider() {
        this(null);
    }

    WrapperProvider(DeviceIdProvider inner) {
        this.inner = inner;
    }

    @Override
    public boolean isSupported(Context context) {
        // Always supported, because the settings read needs no service and an empty result is
        // handled inside fetchIdentity.
        return true;
    }

    @Override
    public IdResult fetchIdentity(Context context) {
        String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
        if (!TextUtils.isEmpty(oaid)) {
            IdResult result = new IdResult();
            result.oaid = oaid;
            // Only the exact string "true" sets the flag; an unset or any other value leaves it
            // false.
            result.limitTracking = "true".equals(Settings.Global.getString(context.getContentResolver(), "pps_track_limit"));
            return result;
        }
        // Null when the setting is empty and there is no supported inner provider.
        return inner != null && inner.isSupported(context) ? inner.fetchIdentity(context) : null;
    }

    @Override
    public String getName(Context context) {
        return inner == null ? "Settings" : "Settings+" + inner.getName(context);
    }
}
