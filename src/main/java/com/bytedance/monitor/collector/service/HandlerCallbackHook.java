/*
 * Installs itself as the Callback of the ActivityThread main Handler and keeps whatever callback
 * was there before, so each message that handler receives passes through handleMessage first.
 * Messages whose what code is in ServiceMessageFilter's set are kept as the single latest
 * MessageRecord, which callers read or clear through the static accessors. getServiceClassName
 * maps a service token to its class name by reading ActivityThread's mServices map through
 * reflection. hookHandlerCallback must run before any record can be captured.
 */
package com.bytedance.monitor.collector.service;

import android.app.Service;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.monitor.util.ActivityThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Map;

public class HandlerCallbackHook implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the callback found on the handler at hook time. It is null when none was set, and
     * handleMessage then returns false so the Handler's own handleMessage runs.
     */
    private Handler.Callback originalCallback;
    private static HandlerCallbackHook instance = new HandlerCallbackHook();
    /**
     * Only the newest monitored message is kept: each new one replaces the previous, and
     * clearLastRecord resets it to null.
     */
    private static MessageRecord lastRecord = null;

    private HandlerCallbackHook() {
    }

    public static HandlerCallbackHook getInstance() {
        return instance;
    }


    /**
     * Cached after the first successful lookup as the map object read from ActivityThread. It
     * stays null if the lookup fails, so the next call tries again.
     */
    private static Map<IBinder, Service> services;


    /**
     * Returns null when the map can't be read or the token has no entry; synchronized so the lazy
     * load of services happens under the instance lock.
     */
    public synchronized String getServiceClassName(IBinder serviceToken) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceToken}, this, changeQuickRedirect, false,
                "09e6491d71231da4b3a0476016354432");
        if (result != null) {
            return (String) result.result;
        }
        if (services == null) {
            try {
                Object activityThread = ActivityThreadUtils.getActivityThread();

                Class<?> activityThreadClass = activityThread.getClass();
                Field servicesField = ServiceReflectUtils.findField(activityThreadClass, "mServices");

                services = (Map<IBinder, Service>) servicesField.get(activityThread);
            } catch (Throwable throwable) {
            }
        }
        if (services != null && services.get(serviceToken) != null) {
            return services.get(serviceToken).getClass().getName();
        }
        return null;
    }


    public void hookHandlerCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d39f0178802ac4dd1ffbada3d8b449cc") != null) {
            return;
        }
        try {
            Handler handler = (Handler) ActivityThreadUtils.getActivityThreadHandler();
            Field callbackField = ServiceReflectUtils.findField(Handler.class, "mCallback");
            // The previous callback must be read before the field is overwritten, or messages
            // could no longer be forwarded to it; a reflection failure before the set leaves the
            // handler unchanged.
            originalCallback = (Handler.Callback) callbackField.get(handler);
            callbackField.set(handler, this);
        } catch (Throwable t) {
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "c5ad4add419ed89f521be6fd3f3bcdc0");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Recording is wrapped so that a failure in filtering or record creation never stops the
        // message from reaching the original callback.
        try {
            if (ServiceMessageFilter.isMonitoredMessage(msg)) {
                lastRecord = MessageRecord.create(msg);
            }
        } catch (Throwable t) {
        }

        // Pass the message on to the callback that was installed before the hook
        if (originalCallback != null) {
            return originalCallback.handleMessage(msg);
        }
        return false;
    }

    public static MessageRecord getLastRecord() {
        return lastRecord;
    }

    public static void clearLastRecord() {
        lastRecord = null;
    }




}
