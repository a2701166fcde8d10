/*
 * Carries service-tracking events between processes of one app. broadcast packs a command, a
 * service class name and an optional binder bundle into an intent limited to this package.
 * delaySendBroadcast holds that intent until beginSendBroadcast is true, checking again every 2
 * seconds. The registered receiver's onReceive adds the service to KeepAliveManager2's shared set
 * or map. registerReceiver must run before events can be received, and it sets the permission that
 * senders must hold.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.bdauditsdkbase.ExecutorManager;
import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.bytedance.bdauditsdkbase.KeepAliveManager2;

import java.util.concurrent.TimeUnit;

public class AntiSurvivalReceiver extends BroadcastReceiver {
    public static final String RECEIVER_ACTION = "com.bytedance.bdauditsdk.antisurvival";
    /**
     * While false, every broadcast is held and rescheduled instead of sent.
     */
    public static boolean beginSendBroadcast;
    /**
     * Set by registerReceiver to the package name plus ".permission.antisurvival".
     */
    public static String receiverPermission = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String cmd = intent.getStringExtra("action");
        if (TextUtils.equals(action, RECEIVER_ACTION)) {
            if (TextUtils.equals(cmd, "startService")) {
                String serviceName = intent.getStringExtra("serviceName");
                Intent service = new Intent();
                // The intent is rebuilt from the class name alone, so it may not equal the intent
                // the sender stored in its own set.
                service.setComponent(new ComponentName(context.getPackageName(), serviceName));
                KeepAliveManager2.startedServices.add(service);
                if (KeepAliveConfig.INSTANCE.isDebugMode()) {
                    KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService onReceive " + intent.toString() + " startService " + serviceName);
                }
            } else if (TextUtils.equals(cmd, "bindService")) {
                String serviceName = intent.getStringExtra("serviceName");
                Bundle bundleConnection = intent.getBundleExtra("connection");
                if (bundleConnection != null) {
                    IBinder connectionBinder = bundleConnection.getBinder("connection");
                    if (connectionBinder != null)
                        KeepAliveManager2.boundConnections.put(serviceName, connectionBinder);
                }
            }
        }
    }

    public static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION);
        receiverPermission = context.getPackageName() + ".permission.antisurvival";
        // Each call registers a new receiver instance, and the null handler makes onReceive run on
        // the main thread.
        context.registerReceiver(new AntiSurvivalReceiver(), intentFilter, receiverPermission, null);//null ->main thread
    }

    public static void delaySendBroadcast(final Context context, final Intent intent) {
        if (beginSendBroadcast) {
            context.sendBroadcast(intent);
            if (KeepAliveConfig.INSTANCE.isDebugMode()) {
                KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService broadcast " + intent.getStringExtra("action") + " " + intent.getStringExtra("serviceName"));
            }
        } else {
            // Reschedules itself every 2 seconds, with no limit, until beginSendBroadcast turns
            // true.
            ExecutorManager.getInstance().getScheduledExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    delaySendBroadcast(context, intent);
                }
            },
                    2,
                    TimeUnit.SECONDS);

        }
    }

    public static void broadcast(Context context, String cmd, String serviceName) {
        broadcast(context, cmd, serviceName, null);
    }

    public static void broadcast(Context context, String cmd, String serviceName, Bundle connection) {
        if (TextUtils.isEmpty(serviceName)) {
            return;
        }

        Intent intent = new Intent(RECEIVER_ACTION);
        intent.putExtra("action", cmd);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("connection", connection);
        delaySendBroadcast(context, intent);
    }


}
