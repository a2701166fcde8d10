/*
 * Reports the device's battery charging state, level, temperature and power-save mode. The three
 * battery getters share refreshBatteryState. It reads the sticky ACTION_BATTERY_CHANGED intent at
 * most once per REFRESH_INTERVAL_MS and stores the values in fields, so callers can see values up
 * to five seconds old. Power-save mode skips that cache and asks PowerManager on every call. Each
 * method first calls PatchProxy.proxy with changeQuickRedirect, and a non-null result is returned
 * in place of the method's own logic.
 */
package com.bytedance.watson.assist.core.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import com.bytedance.watson.assist.api.AssistService;
import com.bytedance.watson.assist.core.AssistMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Battery state monitor.
 *
 * <p>State is read on-demand from the sticky battery broadcast extras and
 * {@link PowerManager}. The broadcast values are cached for a short interval
 * to avoid redundant reads.
 */
public class BatteryMonitor extends AssistMonitor {
    /**
     * Passed to every PatchProxy.proxy call in this class. A method runs its own body only when
     * that call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long REFRESH_INTERVAL_MS = 5 * 1000;

    private boolean mCharging = false;
    /**
     * Raw EXTRA_STATUS value, which stays -1 until the first refresh.
     */
    private int mStatus = -1;
    private int mLevel = 0;
    private float mTemperature = 0;

    /**
     * Elapsed-realtime stamp of the last read. The value 0 means nothing has been read yet, which
     * forces the first refresh.
     */
    private long mLastUpdateTime = 0;

    private PowerManager mPowerManager;
    private BatteryManager mBatteryManager;

    public BatteryMonitor(Context context, AssistService service) {
        super(context, service);

        mPowerManager =
                (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mBatteryManager =
                (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
    }

    /**
     * Whether the device is currently charging.
     *
     * @return true if charging
     */
    public boolean isCharging() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a1f9d143c3a629ae5580e2023bf59e7");
        if (result != null) {
            return (Boolean) result.result;
        }
        refreshBatteryState();
        return mCharging;
    }

    /**
     * Get current power save mode.
     *
     * @return 0 = normal, 1 = in power save mode, -1 = not supported
     */
    public int getPowerSaveMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d61b2d72708a24d83d923a67ef92d366");
        if (result != null) {
            return (Integer) result.result;
        }
        return queryPowerSaveMode();
    }

    private int queryPowerSaveMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62709bdd5e03ee16449d2773dc0a2d56");
        if (result != null) {
            return (Integer) result.result;
        }
        // Stays -1 below Lollipop, where PowerManager.isPowerSaveMode is unavailable.
        int mode = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mode = mPowerManager.isPowerSaveMode() ? 1 : 0;
        }

        return mode;
    }

    /**
     * Current battery level.
     *
     * @return battery level
     */
    public int getLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "648d016a8fed4909ab40e2168dfa7c60");
        if (result != null) {
            return (Integer) result.result;
        }
        refreshBatteryState();
        return mLevel;
    }

    /**
     * Current battery temperature in °C.
     *
     * @return battery temperature
     */
    public float getTemperature() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9c1dedce9718e25e89dd6877f37c1d39");
        if (result != null) {
            return (Float) result.result;
        }
        refreshBatteryState();
        return mTemperature;
    }

    private void refreshBatteryState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "be64e569535cf509cfdd1e6417b24d46") != null) {
            return;
        }
        long nowElapsedRealTime = SystemClock.elapsedRealtime();

        // With the 5000 ms interval, take reads at 10000 and 13000 ms elapsed: the second is
        // skipped, and a call at 15000 ms reads again.
        if (mLastUpdateTime != 0 &&
                nowElapsedRealTime - mLastUpdateTime < REFRESH_INTERVAL_MS) {
            return;
        }

        // The stamp is set before the intent is read, so the interval counts from this attempt.
        mLastUpdateTime = nowElapsedRealTime;

        // Registering a null receiver registers nothing and just returns the current sticky
        // battery intent.
        Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        mStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging only if BatteryManager also says it is charging. Below
        // Marshmallow, isBatteryCharging returns false, so a full battery reads as not charging.
        mCharging = mStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                (mStatus == BatteryManager.BATTERY_STATUS_FULL && isBatteryCharging());
        // Stores the raw EXTRA_LEVEL value, which is not divided by EXTRA_SCALE.
        mLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        // The extra is reported in tenths of a degree Celsius.
        if (temperature > 0) {
            // For example, 312 becomes 31.2. A reading of 0 or below keeps the previous
            // temperature, which starts at 0.
            mTemperature = temperature / 10f;
        }
    }

    private boolean isBatteryCharging() {
        boolean charging = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb890582b8805a71c95a085f82fbe4fc");
        if (result != null) {
            return (Boolean) result.result;
        }

        // BatteryManager.isCharging exists from Marshmallow on, so earlier versions report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            charging = mBatteryManager.isCharging();
        }

        return charging;
    }
}
