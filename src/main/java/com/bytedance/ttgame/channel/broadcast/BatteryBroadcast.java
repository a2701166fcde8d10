/*
 * Turns power plug broadcasts into a charging flag for a StateChangedCallback; register it with
 * the filter from getIntentFilter so only the two power actions arrive.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Tells the game when the device starts or stops charging.
 */
public class BatteryBroadcast extends BroadcastReceiver {

    private final StateChangedCallback callback;

    public BatteryBroadcast(StateChangedCallback callback) {
        this.callback = callback;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null callback or intent drops the broadcast rather than throwing.
        if (callback == null || intent == null) {
            return;
        }
        // True only for ACTION_POWER_CONNECTED; the disconnect action gives false.
        callback.stateChanged(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
    }
}
