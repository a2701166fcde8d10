/*
 * Reads and sets screen brightness for an activity window and the music stream volume, both as
 * fractions from 0 to 1. One lazily created instance caches the AudioManager, the stream's maximum
 * volume and the system brightness maximum, so each is looked up only until a usable value is
 * found. The brightness and volume methods catch exceptions and fall back to a value instead of
 * throwing.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设备亮度音量控制
 */

public class DeviceBrightnessVolume {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fallback divisor for getBrightness when the platform brightness maximum resource is missing
     * or cannot be read.
     */
    private static final int MAX_BRIGHTNESS = 255;

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DeviceBrightnessVolume instance;
    /**
     * Cached platform maxima; zero means not yet read, so the next call looks the value up again.
     */
    private int maxBrightness;
    private int maxVolume;
    /**
     * Taken from the first context passed to setVolume or getVolume and reused for all later
     * calls.
     */
    private AudioManager audioManager;

    private DeviceBrightnessVolume() {
    }

    private float clamp(float percent, float min, float max) {
        if (percent < min) {
            return min;
        } else if (percent > max) {
            return max;
        }
        return percent;
    }

    private int getMaxBrightness(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "df93a6877de586c6983d7749e8075a57");
        if (result != null) {
            return (Integer) result.result;
        }
        // Only a positive cached value is reused; when the resource is absent nothing is stored
        // and 255 is returned, so the lookup repeats on each call.
        if (maxBrightness > 0) {
            return maxBrightness;
        }
        try {
            Resources system = Resources.getSystem();
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum",
                    "integer", "android");
            if (resId != 0) {
                return maxBrightness = system.getInteger(resId);
            }
        } catch (Exception e) {
            return MAX_BRIGHTNESS;
        }


        return MAX_BRIGHTNESS;
    }

    public static DeviceBrightnessVolume getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "ef48f0fe20a1ac922a784d885af6a344");
        if (result != null) {
            return (DeviceBrightnessVolume) result.result;
        }
        if (instance == null) {
            instance = new DeviceBrightnessVolume();
        }
        return instance;
    }

    public float getBrightness(Context context1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context1}, this, changeQuickRedirect, false,
                "c9914620b04a647ac05ef12d0255978b");
        if (result != null) {
            return (Float) result.result;
        }
        try {
            // Without an Activity there is no window to read, so full brightness 1 is returned.
            if (!(context1 instanceof Activity)) {
                return 1;
            }

            Activity activity = (Activity) context1;
            Context context = activity.getApplication();
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            float brightness = layoutParams.screenBrightness;
            // A negative window value means the window follows the system setting, so the system
            // level is read and divided by the maximum, e.g. 128 of 255 gives about 0.50. If that
            // read throws, the negative window value is returned.
            if (brightness < 0) {
                try {
                    int brightnessInt = Settings.System.getInt(context.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    return brightnessInt * 1.0f / getMaxBrightness();
                } catch (Exception e) {
                }
            }

            return brightness;
        } catch (Exception e) {
            return 1;
        }
    }

    public void setBrightness(Activity activity, float brightness) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false,
                "46c479518f345e291f98c1fd08920173") != null) {
            return;
        }
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // The value applies only to this window; a negative value hands control back to
                // the system brightness setting.
                layoutParams.screenBrightness = brightness;
                window.setAttributes(layoutParams);
            }
        } catch (Exception e) {
        }
    }

    public void setVolume(Context context, float percent) {
        if (PatchProxy.proxy(new Object[]{context, new Float(percent)}, this, changeQuickRedirect, false,
                "153da875fd232462539a659e24237222") != null) {
            return;
        }
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            if (maxVolume <= 0) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }

            // Out-of-range input is clamped and the product is truncated, so 0.5 with a maximum of
            // 15 sets level 7. Flags of 0 change the level without showing the system volume UI.
            float clampVolume = clamp(percent, 0f, 1f);
            int expectVolume = (int) (clampVolume * maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, expectVolume,
                    0);
        } catch (Exception e) {
        }
    }

    public float getVolume(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "79f82eeb17b88899f0de981a99515f56");
        if (result != null) {
            return (Float) result.result;
        }
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            if (maxVolume <= 0) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }

            // Current level over the maximum, e.g. 7 of 15 gives about 0.47; any exception yields
            // 0.
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / maxVolume;
        } catch (Exception e) {
            return 0;
        }
    }
}
