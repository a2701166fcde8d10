/*
 * Reads current audio, battery, screen brightness and font settings from Android system services
 * and writes each group as its own nested JSON object into a caller-supplied object. The four
 * collect methods are independent and may run in any order. Each builds a fresh child object and
 * stores it under its group key through JsonPutHelper.put. Audio and power write nothing when
 * their system service is missing. Font and brightness always write a group, keeping default
 * values when reading fails. Percentages are floats formed by dividing a value by its maximum.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * Collects audio, power, screen brightness and font state into JSON.
 */
public class DeviceStateCollector {
    // Hot-fix hook: every method asks PatchProxy first and returns early when patched.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The *_INFO keys name the groups in the target object, and the remaining keys name fields
     * inside those groups.
     */
    static final String KEY_AUDIO_INFO = "audioInfo";
    static final String KEY_AUDIO_VALUE = "audioValue";
    static final String KEY_AUDIO_PERCENT = "audioPercent";
    static final String KEY_MUTE = "mute";
    static final String KEY_VIBRATE = "vibrate";
    static final String KEY_HEADSET = "headSet";

    static final String KEY_POWER_INFO = "powerInfo";
    static final String KEY_POWER_VALUE = "powerValue";
    static final String KEY_POWER_PERCENT = "powerPercent";
    static final String KEY_SAVING_MODE = "savingMode";
    static final String KEY_CHARGING = "charging";
    static final String KEY_TEMPERATURE = "temperature";

    static final String KEY_LIGHT_INFO = "lightInfo";
    static final String KEY_LIGHT_VALUE = "lightValue";
    static final String KEY_LIGHT_PERCENT = "lightPercent";
    static final String KEY_AUTO_ADAPT = "autoAdapt";

    static final String KEY_FONT_INFO = "fontInfo";
    static final String KEY_FONT_SCALE = "fontScale";
    static final String KEY_FONT_SIZE_UNIFY = "fontSizeUnify";

    /**
     * This is the divisor for lightPercent: a brightness of 128 gives 128 / 255 ≈ 0.502.
     */
    private static final int MAX_BRIGHTNESS = 255;
    /**
     * Used only when the battery intent has no EXTRA_SCALE, so a level of 50 then gives 0.5.
     */
    private static final int FULL_BATTERY_SCALE = 100;
    private DeviceStateCollector() {}

    @SuppressWarnings("deprecation")
    static void collectAudioInfo(Context context, JSONObject targetJson) {
        if (PatchProxy.proxy(new Object[]{context, targetJson}, null, changeQuickRedirect, true,
                "8c28635fcc59fbaf5bb9d839cd04df6f") != null) {
            return;
        }
        // context must be non-null, because it is dereferenced before any check, and that
        // exception is not caught.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume is divided by the music stream's maximum, e.g. 7 of 15 gives about 0.467.
        float volumePercent = 1.0f * volume /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        boolean vibrate = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
        // Mute is set by silent ringer mode or by a zero music volume. Vibrate mode with volume 5
        // therefore reports vibrate 1 and mute 0.
        boolean mute =
                ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) || (volume ==
                        0));
        boolean inHeadSet = false;
        try {
            // Below Android M only isWiredHeadsetOn is available. From M on, the output devices
            // are scanned for wired headphones or a wired headset. An exception leaves inHeadSet
            // false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                inHeadSet = audioManager.isWiredHeadsetOn();
            } else {
                AudioDeviceInfo[] devs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo deviceInfo : devs) {
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        inHeadSet = true;
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        boolean inBluetooth = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            try {
                // This checks whether the Bluetooth headset profile is connected. Any Throwable
                // here leaves inBluetooth false, so audio still gets reported.
                inBluetooth = (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(
                        BluetoothProfile.HEADSET));
            } catch (Throwable thr) {
                // ignore
            }

        }
        // headSet is 1 when either a wired or a Bluetooth headset is found.
        if (inHeadSet || inBluetooth) {
            inHeadSet = true;
        }
        JSONObject audio = new JSONObject();
        JsonPutHelper.put(audio, KEY_AUDIO_VALUE, volume);
        JsonPutHelper.put(audio, KEY_AUDIO_PERCENT, volumePercent);
        // Booleans are stored as 1 or 0 ints, not as JSON booleans.
        JsonPutHelper.put(audio, KEY_MUTE, mute ? 1 : 0);
        JsonPutHelper.put(audio, KEY_VIBRATE, vibrate ? 1 : 0);
        JsonPutHelper.put(audio, KEY_HEADSET, inHeadSet ? 1 : 0);
        JsonPutHelper.put(targetJson, KEY_AUDIO_INFO, audio);
    }

    static void collectFontInfo(Context context, JSONObject targetJson) {
        if (PatchProxy.proxy(new Object[]{context, targetJson}, null, changeQuickRedirect, true,
                "376b79c1a1623498d8770a1e55ffc51b") != null) {
            return;
        }
        // -1 and null remain if reading the configuration throws. If only getScaleLabel throws,
        // the real fontScale is kept and the label stays null.
        float fontScale = -1.0f;
        String fontLabel = null;
        try {
            fontScale = context.getResources()
                    .getConfiguration().fontScale;
            fontLabel =
                    DeviceFontScale.getScaleLabel(Build.MANUFACTURER, fontScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject fontInfo = new JSONObject();
        JsonPutHelper.put(fontInfo, KEY_FONT_SCALE, fontScale);
        JsonPutHelper.put(fontInfo, KEY_FONT_SIZE_UNIFY, fontLabel);
        JsonPutHelper.put(targetJson, KEY_FONT_INFO, fontInfo);
    }


    static void collectPowerInfo(Context context, JSONObject targetJson) {
        if (PatchProxy.proxy(new Object[]{context, targetJson}, null, changeQuickRedirect, true,
                "9728b211df0c81289a69709a77e98dd3") != null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context
                .POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        // Power-save mode is read before the battery intent, so it is reported even when that
        // intent is null.
        boolean powerSaveMode = powerManager.isPowerSaveMode();
        int batteryLevel = 0;
        // Without a battery intent the group reports level 0, percent -1, not charging and
        // temperature 0.
        float batteryPercent = -1;
        boolean isCharging = false;
        int batteryTemperature = 0;
        // Registering a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent
                .ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE,
                    FULL_BATTERY_SCALE);
            // The level is divided by the reported scale, e.g. level 45 of scale 100 gives 0.45.
            batteryPercent = 1.0f * batteryLevel / batteryScale;
            int batteryStatus = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only a plug state of 0 counts as not charging. Every other value counts as charging,
            // including the -1 default used when the extra is absent.
            isCharging = (batteryStatus != 0);
            // BatteryManager reports the temperature in tenths of a degree Celsius, e.g. 312 means
            // 31.2 °C, and -1 when the extra is absent.
            batteryTemperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        }
        JSONObject power = new JSONObject();
        JsonPutHelper.put(power, KEY_POWER_VALUE, batteryLevel);
        JsonPutHelper.put(power, KEY_POWER_PERCENT, batteryPercent);
        JsonPutHelper.put(power, KEY_SAVING_MODE, powerSaveMode ? 1 : 0);
        JsonPutHelper.put(power, KEY_CHARGING, isCharging ? 1 : 0);
        JsonPutHelper.put(power, KEY_TEMPERATURE, batteryTemperature);
        JsonPutHelper.put(targetJson, KEY_POWER_INFO, power);
    }


    @SuppressWarnings("deprecation")
    static void collectLightInfo(Context context, JSONObject targetJson) {
        if (PatchProxy.proxy(new Object[]{context, targetJson}, null, changeQuickRedirect, true,
                "db2f7257acb7c861d9c29da6e255453b") != null) {
            return;
        }
        int lightBrightnessValue = 0;
        int screenBrightnessMode = 0;
        try {
            // This getInt has no default, so it throws when the mode setting is missing. That
            // skips the brightness read too and leaves value 0 and manual mode.
            screenBrightnessMode = android.provider.Settings.System.getInt(
                    context.getContentResolver(), android.provider
                            .Settings.System.SCREEN_BRIGHTNESS_MODE);
            // A missing brightness setting yields -1, which makes lightPercent about -0.0039.
            lightBrightnessValue = android.provider.Settings.System.getInt(context
                    .getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Only the automatic mode constant counts as auto-adapt; any other mode reports 0.
        boolean autoBrightness = (screenBrightnessMode == android.provider.Settings.System
                .SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        float lightPercent = 1.0f * lightBrightnessValue / MAX_BRIGHTNESS;

        JSONObject light = new JSONObject();
        JsonPutHelper.put(light, KEY_LIGHT_VALUE, lightBrightnessValue);
        JsonPutHelper.put(light, KEY_LIGHT_PERCENT, lightPercent);
        JsonPutHelper.put(light, KEY_AUTO_ADAPT, autoBrightness ? 1 : 0);
        JsonPutHelper.put(targetJson, KEY_LIGHT_INFO, light);
    }
}
