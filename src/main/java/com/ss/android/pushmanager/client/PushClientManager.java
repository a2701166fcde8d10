/*
 * Turns on-off calls from the host app into writes on the stored push switches, behind a lazily
 * created singleton. Every method first passes its arguments to PatchProxy and, when that gives a
 * result, returns it or returns without doing anything; otherwise it runs its own body. The push
 * and sync switches can also start the push starter through PushHub, and the push switch can stop
 * it and notifies the switch listener. The poll interval methods take seconds and store
 * milliseconds in PushOnlineSettings.
 */
package com.ss.android.pushmanager.client;

import android.content.Context;

import com.bytedance.push.PushHub;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.message.AppProvider;
import com.ss.android.pushmanager.setting.PushSettings;

/**
 * Process-wide entry point for the push switches. Each switch is stored in PushSettings or
 * PushOnlineSettings; the log and pull switches go through the push client's {@link b}.
 */
public class PushClientManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread which reads a non-null instance outside the lock in getInstance
     * also sees it fully constructed.
     */
    private static volatile PushClientManager instance;

    public static PushClientManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2deb0472047b1f09a987254b007ff64c");
        if (proxy != null) {
            return (PushClientManager) proxy.result;
        }
        // Checked once without the lock and again inside it, so two threads racing here still
        // create just one instance.
        if (instance == null) {
            synchronized (PushClientManager.class) {
                if (instance == null) {
                    instance = new PushClientManager();
                }
            }
        }
        return instance;
    }

    public boolean isPushEnabled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "0d8f10279fc7c71bb72fdb8fa5f03e1c");
        // Reads the overall flag, not the local flag that setPushEnabled writes, so the two calls
        // are not a plain getter and setter pair.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : PushSettings.getInstance().isPushEnabledOverall();
    }

    public void setPushEnabled(Context context, boolean enable) {
        // Booleans go to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1621f64a195697e97b910c0d242413ac") != null) {
            return;
        }
        // Stores the local flag before acting on it, and both branches then tell the switch
        // listener; there is no compare with the old value, so repeating the same value starts or
        // stops the starter and notifies again.
        PushSettings.getInstance().setLocalPushEnable(enable);
        if (enable) {
            PushHub.get().getPushStarter().start(context);
        } else {
            PushHub.get().getPushStarter().stop(context);
        }
        PushHub.get().getSwitchListener().onPushSwitchChanged(context, enable);
    }

    public void setLogEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "78dd7cbc83674ea311942b156ab06445") != null) {
            return;
        }
        b.a().b(context, enable);
    }

    public void setSyncEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "44078cf15bb09b644c4987100264f93c") != null) {
            return;
        }
        // Read before the write so the change can be seen; turning sync off never stops push here,
        // and going from on to on only stores the flag.
        boolean old = PushSettings.getInstance().isSyncEnabled();
        PushSettings.getInstance().setSyncEnabled(enable);
        // start push only when the switch goes from off to on
        if (!old && enable) {
            PushHub.get().getPushStarter().start(context);
        }
    }

    public void setPullEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a595641c9fbd4daa98d0f319f7635f5e") != null) {
            return;
        }
        b.a().d(context, enable);
    }

    public void setShowEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "36768a67f3810debd4a6f871e7ae3be0") != null) {
            return;
        }
        // Only the stored notify flag changes; nothing is started, stopped or notified.
        PushSettings.getInstance().setLocalNotifyEnable(enable);
    }

    public void setToken(Context context, String token) {
        if (PatchProxy.proxy(new Object[]{context, token}, this, changeQuickRedirect, false, "474351bb24776a30c19ac6bae225440f") != null) {
            return;
        }
        // The token is stored as given, and push is neither started nor stopped.
        PushSettings.getInstance().setToken(token);
    }

    public void setRemindEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "362523e74c36c731b13f4aded18641b8") != null) {
            return;
        }
        PushSettings.getInstance().setRemindEnabled(enable);
    }

    public void setWakeEnabled(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "97aaf352c103c9203acb5674e7e9c5a2") != null) {
            return;
        }
        PushSettings.getInstance().setWakeEnabled(enable);
    }

    public void setPollInterval(Context context, long seconds) {
        if (PatchProxy.proxy(new Object[]{context, new Long(seconds)}, this, changeQuickRedirect, false, "c919d2e7fc5090a05058bfcb81d00ec5") != null) {
            return;
        }
        // Seconds become milliseconds in long arithmetic, so 30 seconds is stored as 30000; values
        // above Long.MAX_VALUE / 1000 wrap around.
        SettingsManager.obtain(context, PushOnlineSettings.class).setPollInterval(1000 * seconds);
    }

    public void setDefaultPollInterval(long seconds) {
        if (PatchProxy.proxy(new Object[]{new Long(seconds)}, this, changeQuickRedirect, false, "438b6ee75fec11a88415f5332f4167cf") != null) {
            return;
        }
        // Uses the application from AppProvider because no context is passed in. Seconds become
        // milliseconds here as well.
        SettingsManager.obtain(AppProvider.getApp(), PushOnlineSettings.class).setDefaultPollInterval(1000 * seconds);
    }
}
