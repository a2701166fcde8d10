/*
 * Reads and changes device state for the rest of the program: whether a headset is connected,
 * battery charging state and level, screen brightness, a notch flag from the web view service, and
 * the network type. Each query has a form with no arguments that finds the app context, top
 * activity or service through ModuleManager and returns a fixed value when it is missing. That
 * form hands off to a second form, taking a Context or Activity, that does the work. Headset and
 * battery broadcasts each go to one shared receiver, held in a static field between the register
 * and unregister calls, so those calls must be paired. Every method first lets a Robust hot patch
 * answer in its place.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.DEFAULT.NetStateManager;

import java.lang.ref.WeakReference;

public class Manager {
    /**
     * Patch redirect checked by every PatchProxy.proxy call in this class; when a patch takes over
     * a method, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Reassigned on each isHeadsetPlugged(Context) call; no other method reads it.
     */
    private static AudioManager mAudioManager;
    /**
     * The one headset receiver in use, null whenever none is registered; headsetUnregisterReceiver
     * clears it.
     */
    private static HeadsetBroadcast mHeadsetBroadcast;
    /**
     * The one battery receiver in use, null whenever none is registered; batteryUnregisterReceiver
     * clears it.
     */
    private static BatteryBroadcast mBatteryBroadcast;
    
    /**
     * Reports false while ModuleManager has no app context; otherwise defers to the Context form.
     */
    public static boolean isHeadsetPlugged() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "7f932cb6fd39a0235adcf527250d7500");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            Context context = ModuleManager.INSTANCE.getAppContext();
            if(context!=null){
                return isHeadsetPlugged(context);
            }
            return false;
        }
    }
    
    /**
     * True when the audio service reports a wired headset, or when a default Bluetooth adapter has
     * the HEADSET profile connected; either one is enough.
     */
    public static boolean isHeadsetPlugged(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cfb2aa100f2e5787676be46f90911c15");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Devices without Bluetooth have no default adapter
            return mAudioManager.isWiredHeadsetOn() || (bluetoothAdapter != null && BluetoothAdapter.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
        }
    }
    
    /**
     * The receiver is built only when none exists, so a second call before unregistering keeps the
     * callback from the first call and registers that same receiver again.
     */
    public static void headsetRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        if(PatchProxy.proxy(new Object[]{context, stateChangedCallback}, null, changeQuickRedirect, true, "212f81dde976929648069a9fe97f2a1b") != null){
            return;
        } else {
            if (mHeadsetBroadcast == null) {
                mHeadsetBroadcast = new HeadsetBroadcast(stateChangedCallback);
            }
            // Registering on the application context keeps the receiver apart from the caller's
            // activity and matches the context that headsetUnregisterReceiver uses to remove it.
            context.getApplicationContext().registerReceiver(mHeadsetBroadcast, mHeadsetBroadcast.getIntentFilter());
        }
    }
    
    /**
     * Does nothing when no headset receiver is registered; resetting the field makes the next
     * register build a new receiver with the new callback.
     */
    public static void headsetUnregisterReceiver(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3c1768b0096969dc238566e52d5fdba2") != null){
            return;
        } else {
            Context applicationContext = context.getApplicationContext();
            if (mHeadsetBroadcast != null) {
                applicationContext.unregisterReceiver(mHeadsetBroadcast);
                mHeadsetBroadcast = null;
            }
        }
    }
    
    /**
     * Reports false when no app context is available.
     */
    public static boolean isCharging() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "437458f4817b1e6e814ed5bd25060fe2");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            Context context = ModuleManager.INSTANCE.getAppContext();
            if(context!=null){
                return isCharging(context);
            }
            return false;
        }
    }
    
    public static boolean isCharging(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "2e27d5f1570cc458cce972e29b4ff47c");
        if(proxyResult != null){
            return (Boolean) proxyResult.result;
        } else {
            // Passing a null receiver only fetches the last sticky battery broadcast without
            // registering anything, so nothing needs unregistering here.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = -1;
            if (batteryStatus != null) {
                status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            }
            // Status FULL counts as charging too; any other status, or no sticky intent so that
            // status stays -1, gives false.
            return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }
    
    /**
     * Sends the current charging state to the callback at once, before registering, so the caller
     * has a value without waiting for the next battery broadcast.
     */
    public static void batteryRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        if(PatchProxy.proxy(new Object[]{context, stateChangedCallback}, null, changeQuickRedirect, true, "40c66baa94b025c0589f3df0f83c0774") != null){
            return;
        } else {
            if(isCharging(context)){
                stateChangedCallback.stateChanged(true);
            } else {
                stateChangedCallback.stateChanged(false);
            }
            // As with the headset receiver, an existing receiver keeps its first callback; only
            // the immediate state sent above reaches the new one.
            if (mBatteryBroadcast == null) {
                mBatteryBroadcast = new BatteryBroadcast(stateChangedCallback);
            }
            context.getApplicationContext().registerReceiver(mBatteryBroadcast, mBatteryBroadcast.getIntentFilter());
        }
    }
    
    /**
     * Skips unregistering when no battery receiver exists, and clears the field so a later
     * register starts fresh.
     */
    public static void batteryUnregisterReceiver(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "3495cedded1a9eca707394d1d20f58bc") != null){
            return;
        } else {
            Context applicationContext = context.getApplicationContext();
            if (mBatteryBroadcast != null) {
                applicationContext.unregisterReceiver(mBatteryBroadcast);
                mBatteryBroadcast = null;
            }
        }
    }
    
    /**
     * Returns 0 when no app context is available.
     */
    public static double getBatteryLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "37be91a4714f07adc62320fc3ee98bd3");
        if(proxyResult != null){
            return (Double) proxyResult.result;
        } else {
            Context context = ModuleManager.INSTANCE.getAppContext();
            if(context!=null){
                return getBatteryLevel(context);
            }
            return 0;
        }
    }
    
    public static double getBatteryLevel(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "26a9c64e485bf3bbcbd34544b6d3677e");
        if(proxyResult != null){
            return (Double) proxyResult.result;
        } else {
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = -1;
            int scale = -1;
            if (batteryStatus != null) {
                level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            }
            // Level divided by scale gives a fraction, not a percentage: level 45 with scale 100
            // returns 0.45.
            return ((double) level) / scale;
        }
    }
    
    /**
     * Returns -1 when the web view service is not registered or its call throws; otherwise returns
     * what that service's isConcaveDevice gives, logging it under the gsdk_webview tag when a log
     * service exists.
     */
    public static int isConcaveDevice(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "5015e20d4cfca980dd51416e79797b22");
        if(proxyResult != null){
            return (Integer) proxyResult.result;
        } else {
            int result = -1;
            IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);
            try {
                IWebViewService webViewServiceservice = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if(webViewServiceservice!=null){
                    result = webViewServiceservice.isConcaveDevice();
                }
                if(logService!=null){
                    logService.d("gsdk_webview","isConcaveDevice:" + result);
                }
            }catch (Exception e){
                if(logService!=null){
                    logService.d("gsdk_webview","isConcaveDevice error: " + e);
                }
            }
            return result;
        }
    }
    
    /**
     * Reads the brightness for the activity the lifecycle service reports on top and widens the
     * float result to double; returns 0 when there is no lifecycle service or it gives no
     * reference.
     */
    public static double getScreenBrightness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "30c4eeb99985418faa79af540eea224f");
        if(proxyResult != null){
            return (Double) proxyResult.result;
        } else {
            ILifecycleService lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
            if(lifecycleService!=null){
                WeakReference<Activity> activityWeakReference = lifecycleService.getTopActivity();
                if(activityWeakReference != null){
                    return getScreenBrightness(activityWeakReference.get());
                }
            }
            return 0;
        }
    }
    
    /**
     * Divides the system brightness setting by the device maximum, so a setting of 128 with a
     * maximum of 255 gives about 0.502; if the setting cannot be read, the value stays 0 and so
     * does the result.
     */
    public static float getScreenBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "1afcd60697786a393f1d84b806b5dd1a");
        if(proxyResult != null){
            return (Float) proxyResult.result;
        } else {
            int maxBrightness = getmaxBrightness();
            int defVal = 0;
            try {
                defVal = Settings.System.getInt(activity.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ((float) defVal)/maxBrightness;
        }
    }
    
    /**
     * Rate is a fraction of the device maximum: 0.5 with a maximum of 255 writes (int)127.5 = 127.
     */
    public static void setScreenBrightness(Activity activity, float rate) {
        if(PatchProxy.proxy(new Object[]{activity, rate}, null, changeQuickRedirect, true, "dd871b33aa00459b14b2d31bcd7dcdcd") != null){
            return;
        } else {
            // Automatic mode is turned off first so the system does not keep adjusting over the
            // written value; a failure here, such as a missing write grant, is caught inside
            // setManualMode, so the check below still runs.
            setManualMode(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, writing system settings needs the user's grant; without it the
                // system screen for granting it to this package opens and nothing is written, so
                // the caller must call again once access is given.
                if (!Settings.System.canWrite(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                } else {
                    setBrightness(activity, (int)(rate * getmaxBrightness()));
                }
            } else {
                setBrightness(activity, (int)(rate * getmaxBrightness()));
            }
        }
    }
    
    /**
     * Writes the raw value with no range check of its own; callers pass a value already scaled by
     * getmaxBrightness.
     */
    private static void setBrightness(Activity activity, int brightness) {
        if(PatchProxy.proxy(new Object[]{activity, brightness}, null, changeQuickRedirect, true, "5f1f5934fd0d925358e9f4c024457cbf") != null){
            return;
        } else {
            Uri uri = Settings.System
                    .getUriFor("screen_brightness");
            Settings.System.putInt(activity.getContentResolver(),
                    "screen_brightness", brightness);
            // Notifies observers of the brightness setting URI so that listeners pick up the new
            // value.
            activity.getContentResolver().notifyChange(uri, null);
        }
    }
    
    /**
     * Looks up the platform's integer resource for the maximum brightness by name; getIdentifier
     * returns 0 when no such resource exists, and then, as on any exception, 255 is used.
     */
    private static int getmaxBrightness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "fb94da1d3a42cd50dc95a2c0db71253d");
        if(proxyResult != null){
            return (Integer) proxyResult.result;
        } else {
            int maxBrightness = 255;
            try {
                Resources system = Resources.getSystem();
                int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
                if (resId != 0) {
                    maxBrightness = system.getInteger(resId);
                }
            } catch (Exception e) {
                // fall back to the default maximum
            }
            return maxBrightness;
        }
    }
    
    /**
     * Only switches from automatic to manual; a manual setting is left as it is, and a read or
     * write failure is printed and ignored.
     */
    private static void setManualMode(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "7bc89d22fe2371901157fbe2e8e9f996") != null){
            return;
        } else {
            try {
                int mode = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
                if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                    Settings.System.putInt(activity.getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns -1 when no app context is available, otherwise the type NetStateManager reports for
     * that context.
     */
    public static int getCurrentNetState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "7d7af32181f97afef21fa6205fb2f712");
        if(proxyResult != null){
            return (Integer) proxyResult.result;
        } else {
            int netState = -1;
            Context context = ModuleManager.INSTANCE.getAppContext();
            if(context!=null){
                netState = NetStateManager.INSTANCE.getNetworkType(context);
            }

            return netState;
        }
    }
}
