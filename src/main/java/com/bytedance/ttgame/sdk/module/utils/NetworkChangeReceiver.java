/*
 * Turns each connectivity broadcast into two calls on every listener: isAvailable, then isWifi.
 * Both interface methods do nothing by default, so a listener overrides only the one it needs.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hears connectivity changes and tells its listeners whether the network is up and whether it is Wi-Fi. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public interface INetworkAvailable {
        default void isAvailable(boolean available) {
        }

        default void isWifi(boolean isWifi) {
        }
    }

    /**
     * Copy-on-write, so listeners added while a broadcast is delivered do not break the loop;
     * NetworkChangeManager fills it.
     */
    final List<INetworkAvailable> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        // Wi-Fi counts only when the network is connected: a connected mobile network gives true,
        // then false.
        boolean wifi = available && info.getType() == ConnectivityManager.TYPE_WIFI;
        for (INetworkAvailable listener : listeners) {
            listener.isAvailable(available);
            listener.isWifi(wifi);
        }
    }
}
