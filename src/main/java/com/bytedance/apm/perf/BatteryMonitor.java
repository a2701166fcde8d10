/*
 * Keeps the latest battery temperature, charge status and plug source from battery-change
 * broadcasts in one lazily built shared instance. The constructor builds the receiver and its
 * filter once; register and unregister attach or detach that receiver on the context from
 * ApmConfig, and a flag makes repeated calls return early. The getters return whatever the last
 * broadcast wrote, or field defaults until one arrives. Apart from the getters, each method first
 * hands the call to PatchProxy and returns early when that yields a result.
 */
package com.bytedance.apm.perf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bytedance.apm.ApmConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BatteryMonitor {
    public static ChangeQuickRedirect quickRedirect;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private float batteryTemperature;
    private int batteryStatus;
    private int batteryPlugged;
    private boolean registered;
    private BatteryMonitor() {
        setupReceiver();
    }
    public static BatteryMonitor getInstance() {
        // A non-null proxy result replaces the singleton as the returned instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "3047c1e80ae6ef5259c04963a1b6bc5c");
         if (result != null) {
         return (BatteryMonitor)result.result;
         }
        // The holder class is loaded only on first access, so the monitor and its receiver are
        // built then, once, under class-initialisation locking.
        return InstanceHolder.instance;
    }
    private void setupReceiver() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "e5297dc80aa379d36b93a7f3c3829377") != null) {
        return;
    }
        receiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "49d0897c2b578833192133f8d8f5dcd1") != null) {
                return;
            }
                if (intent == null) {
                    return;
                }
                // the temperature extra is reported in tenths of a degree
                batteryTemperature = (float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f);
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                // -1 marks a missing extra, kept apart from 0, which means not plugged in.
                batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            }
        };
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }
    public synchronized void register() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "1bbd478846f5ca22082466b5063a000b") != null) {
        return;
    }
        if (registered) {
            return;
        }
        try {
            // The flag is set before the call, so if registering throws it stays true and later
            // register calls return early.
            registered = true;
            ApmConfig.getContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }
    public synchronized void unregister() {
    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "8f325f75986ba4e05d317ef9cd4efb26") != null) {
        return;
    }
        if (!registered) {
            return;
        }
        try {
            ApmConfig.getContext().unregisterReceiver(receiver);
            // Cleared only after a successful unregister; a failure leaves the flag true.
            registered = false;
        } catch (Exception e) {
        }
    }
    public float getBatteryTemperature() {
        return batteryTemperature;
    }
    public boolean isRegistered() {
        return registered;
    }
    public int getBatteryStatus() {
        return batteryStatus;
    }
    public int getBatteryPlugged() {
        return batteryPlugged;
    }
    private static class InstanceHolder {
        public static ChangeQuickRedirect quickRedirect;
        private static final BatteryMonitor instance = new BatteryMonitor();
    }

}
