/*
 * Maps wired headset plug and Bluetooth connection-state broadcasts to one connected flag for a
 * StateChangedCallback; getIntentFilter gives the two actions to register it with.
 */
package com.bytedance.ttgame.channel.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Tells the game when a wired or Bluetooth headset is plugged in or out.
 */
public class HeadsetBroadcast extends BroadcastReceiver {

    private final StateChangedCallback callback;

    public HeadsetBroadcast(StateChangedCallback callback) {
        this.callback = callback;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null callback or intent ends the call silently.
        if (callback == null || intent == null) {
            return;
        }
        if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The wired plug intent's state extra is 1 when plugged in; a missing extra defaults
            // to 0, giving false.
            callback.stateChanged(intent.getIntExtra("state", 0) == 1);
        } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra defaults to STATE_DISCONNECTED, so false; in-between states such as
            // connecting also give false, since only STATE_CONNECTED counts.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothProfile.STATE_DISCONNECTED);
            callback.stateChanged(state == BluetoothProfile.STATE_CONNECTED);
        }
    }
}
