/*
 * Reads and changes screen brightness in two places: the given Activity's window attributes, which
 * affect only that window, and the system-wide Settings.System values screen_brightness and
 * screen_brightness_mode. Every method first calls PatchProxy.proxy and, when it gets a result,
 * uses that instead of running its body. A null Activity makes the getters return false or 0 and
 * the setters do nothing. Window values are floats in 0..1, while the system value is an int read
 * and written as is.
 */
package com.bytedance.common.utility.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BrightnessUtils {
    public static ChangeQuickRedirect patchRedirect;
    // Maps a 0..255 brightness level onto the window's 0..1 range.
    private static final float BRIGHTNESS_SCALE = 0.003921569f;

    private BrightnessUtils() {
    }

    public static boolean isAutoBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "294d6fe886ec6e8da5633671a864413d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (activity == null) {
            return false;
        } else {
            boolean type = false;
            try {
                // Mode 1 is automatic brightness and 0 is manual; a missing setting is logged and
                // reported as not automatic.
                if (Settings.System.getInt(activity.getContentResolver(), "screen_brightness_mode") == 1) {
                    type = true;
                }
            } catch (Settings.SettingNotFoundException e1) {
                e1.printStackTrace();
            }
            return type;
        }
    }

    public static float getBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "02b7fcb000204b974d5d3fe31647520d");
        if (proxyResult != null) {
            return (Float) proxyResult.result;
        }
        float brightness = 0.0f;
        if (activity == null) {
            return 0.0f;
        }
        try {
            // Reads the window's own override; a negative value means the window follows the
            // system level, and any failure leaves the 0.0f default.
            brightness = activity.getWindow().getAttributes().screenBrightness;
        } catch (Exception e) {
        }
        return brightness;
    }

    public static void setWindowBrightness(Activity activity, int value) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(value)}, null, patchRedirect, true, "0523135082f1a96988c7d2b84eeef581") == null && activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Example: value 128 gives 128 * 0.003921569 ≈ 0.502, about half brightness, and
                // 255 gives about 1.0. The changed attributes must be set back on the window to
                // take effect.
                params.screenBrightness = ((float) value) * BRIGHTNESS_SCALE;
                activity.getWindow().setAttributes(params);
            } catch (Exception e) {
            }
        }
    }

    public static int getSystemBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "89c8b966c8e8524e9d04bcceafa8bbdb");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (activity == null) {
            return 0;
        }
        try {
            // The result is the raw integer stored in settings; on failure the error is logged and
            // 0 is returned.
            result = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static void setSystemBrightness(Activity activity, int value) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(value)}, null, patchRedirect, true, "dd808522f6837308ac9e020e26194f37") == null && activity != null) {
            Uri systemBrightnessUri = Settings.System.getUriFor("screen_brightness");
            ContentResolver resolver = activity.getContentResolver();
            // Unlike the other methods there is no try block, so a failed write reaches the
            // caller. The notifyChange call tells observers of this settings URI about the new
            // value.
            Settings.System.putInt(resolver, "screen_brightness", value);
            resolver.notifyChange(systemBrightnessUri, null);
        }
    }

    public static void stopAutoBrightness(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "9a63abfdd75fdfd2b00569a37f43ae10") == null && activity != null) {
            // Writing 0 selects manual mode, which isAutoBrightness reports as false.
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
        }
    }

    public static void startAutoBrightness(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, "eda05bf2bc3969b6f97a61b595005bb5") == null && activity != null) {
            // Writing 1 selects automatic mode, which isAutoBrightness reports as true.
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 1);
        }
    }
}
