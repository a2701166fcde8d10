/*
 * Decides whether a main-thread Message is one the service monitor records. It does this by
 * testing the message's what code against a fixed set of six codes, filled once in the static
 * initializer.
 */
package com.bytedance.monitor.collector.service;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class ServiceMessageFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static int MSG_TYPE_114 = 114;
    public final static int MSG_TYPE_115 = 115;
    public final static int MSG_TYPE_116 = 116;
    public final static int MSG_TYPE_121 = 121;
    public final static int MSG_TYPE_122 = 122;
    public final static int MSG_TYPE_123 = 123;
    /**
     * Filled only in the static block and never changed afterward, so later calls only read it.
     */
    private static Set<Integer> monitoredMessageTypes = new HashSet<>();

    static {
        monitoredMessageTypes.add(MSG_TYPE_114);
        monitoredMessageTypes.add(MSG_TYPE_115);
        monitoredMessageTypes.add(MSG_TYPE_116);
        monitoredMessageTypes.add(MSG_TYPE_121);
        monitoredMessageTypes.add(MSG_TYPE_122);
        monitoredMessageTypes.add(MSG_TYPE_123);
    }

    public static boolean isMonitoredMessage(final Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true,
                "16a582278ed7e90f6990600099486150");
        if (result != null) {
            return (Boolean) result.result;
        }

        // Example: a message with what 115 returns true, and one with what 117 returns false; a
        // null message throws NullPointerException here.
        return monitoredMessageTypes.contains(message.what);
    }
}
