/*
 * Receives the broadcasts registered by IncrementReceiverInstaller and fans each one out to the
 * increment receivers recorded for its action. A receiver whose target process equals the current
 * process is instantiated by reflection and run here. Otherwise the original intent and the
 * receiver's class name are wrapped as extras in an explicit broadcast to a
 * SubProcessReceiverProxy subclass, chosen from the target process name. That subclass unwraps
 * them and calls exeTargetReceiverOnReceive where it runs. saveAction fills the action table
 * before any dispatch.
 */
package com.bytedance.thanos.hotupdate.comp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.v2.util.ThanosAutoStubUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncrementReceiverProxy extends BroadcastReceiver {

    /**
     * Anchored pattern for the binary name SubProcessReceiverProxy$ReceiverProxy followed by one
     * or more letters, digits or underscores, for example ...$ReceiverProxyP1 or
     * ...$ReceiverProxy_push.
     */
    private static final String STUB_RECEIVER_REG_EXP = "^com.bytedance.thanos.hotupdate.comp.receiver.SubProcessReceiverProxy\\$ReceiverProxy[a-zA-Z0-9_]+$";
    /**
     * Maps an action string to the class names of increment receivers to run for it, in the order
     * they were saved; only saveAction writes it.
     */
    private static final Map<String, List<String>> ACTION_RECEIVER_MAP = new HashMap<>();
    /**
     * Extra keys shared with SubProcessReceiverProxy, which reads them back on the receiving side.
     */
    public static final String TARGET_INTENT = "targetIntent";
    public static final String TARGET_RECEIVER_NAME = "targetReceiverName";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false,
                "ad150782d73f725d8df48417356dc69a") != null) {
            return;
        }
        String targetProcessName;
        Intent sendIntent;
        /**
         * 发送的Intent中需要包含：原始的intent、真实增量receiver的类名;
         * 其他进程的增量Receiver需要发送到承载对应进程的代理Receiver上，
         * 再根据真实的Receiver进行onReceive;
         * 注册在同一个进程的增量receiver不需要发代理广播。
         */
        for(String desireRunReceiver: IncrementReceiverProxy.ACTION_RECEIVER_MAP.get(intent.getAction())){
            // Each name listed for the action is handled on its own, so a proxy class that fails
            // to load skips only that receiver.
            ActivityInfo receiverInfo = IncrementComponentManager.getReceiverInfo(desireRunReceiver);
            targetProcessName = HotUpdatePackageUtils.getTargetProcessName(receiverInfo);

            HotUpdateLog.logWarning("IncrementReceiverProxy onReceive, matched increment receiver: " + desireRunReceiver);
            // The process comparison picks the path: the same process runs the receiver directly,
            // and any other process is reached through a proxy broadcast.
            if(targetProcessName.equals(AppEnvironment.getProcessName())){
                // 本进程直接触发
                IncrementReceiverProxy.exeTargetReceiverOnReceive(context, intent, desireRunReceiver);
            }else{
                // 发代理广播
                Class pClass = null;
                try {
                    // The proxy class suffix is derived from the stub process suffix. With
                    // auto-stub enabled, every ':' and '.' becomes '_', so ':push' gives
                    // ReceiverProxy_push. Otherwise ':thanosP' is replaced by 'P', so ':thanosP1'
                    // gives ReceiverProxyP1.
                    String processName = IncrementComponentManager.getStubProcessSuffix(
                            HotUpdatePackageUtils.getProcessName(receiverInfo));
                    String suffix = processName;
                    if (ThanosAutoStubUtils.isCurrentEnvEnableThanosAutoStub()){
                        suffix = processName.replaceAll("[:.]", "_");
                    } else {
                        suffix = processName.replaceAll(":thanosP", "P");
                    }
                    // The class must exist among SubProcessReceiverProxy's nested classes; if it
                    // is missing, the failure is logged and continue moves on to the next
                    // receiver.
                    pClass = context.getClassLoader().loadClass("com.bytedance.thanos.hotupdate.comp.receiver.SubProcessReceiverProxy$ReceiverProxy" + suffix);
                } catch (ClassNotFoundException e) {
                    HotUpdateLog.logInfo("load receiverProxy class fail.", e);
                    continue;
                }

                // The explicit target is set with setClass; the original intent travels as a
                // Parcelable extra and the receiver name as a string extra.
                sendIntent = new Intent();
                sendIntent.setClass(context, pClass);
                sendIntent.putExtra(IncrementReceiverProxy.TARGET_INTENT, intent);
                sendIntent.putExtra(IncrementReceiverProxy.TARGET_RECEIVER_NAME, desireRunReceiver);
                context.sendBroadcast(sendIntent);
            }

        }
    }

    /**
     * Reports whether a class name is one of the nested proxy receivers, judged by
     * STUB_RECEIVER_REG_EXP; a non-null patch result overrides the answer.
     */
    public static boolean isStubReceiver(String receiverClassName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiverClassName}, null, changeQuickRedirect, true,
                "8fda30d8d776eeddd7769e9a4cc5d2e6");
        if (result != null) {
            return (Boolean) result.result;
        }
        return receiverClassName.matches(STUB_RECEIVER_REG_EXP);
    }

    /**
     * Runs an increment receiver in the calling process. The name must be known to
     * IncrementComponentManager and must load through the application class loader as a
     * BroadcastReceiver subclass. A fresh instance from its no-argument constructor then receives
     * the given context and intent. If any check or reflective step fails, the method logs and
     * returns without running anything.
     */
    public static void exeTargetReceiverOnReceive(Context context, Intent extraIntent, String targetReceiverName){
        if (PatchProxy.proxy(new Object[]{context, extraIntent, targetReceiverName}, null, changeQuickRedirect, true,
                "a0d455921ff1f81983fd118bca4e665a") != null) {
            return;
        }
        if (targetReceiverName == null || IncrementComponentManager.getReceiverInfo(targetReceiverName) == null) {
            HotUpdateLog.logWarning("exeTargetReceiverOnReceive skip, not an increment receiver: " + targetReceiverName);
            return;
        }
        Class<?> targetClass = null;
        try {
            targetClass = AppEnvironment.application.getClassLoader().loadClass(targetReceiverName);
            if (!BroadcastReceiver.class.isAssignableFrom(targetClass)) {
                HotUpdateLog.logWarning("exeTargetReceiverOnReceive skip, not a receiver: " + targetReceiverName);
                return;
            }
            ((BroadcastReceiver) targetClass.newInstance()).onReceive(context, extraIntent);
        } catch (IllegalAccessException | ClassNotFoundException | InstantiationException e) {
            HotUpdateLog.logInfo("exeTargetReceiverOnReceive fail.", e);
        }
    }

    /**
     * Appends the receiver to the action's list, creating the list on first use; synchronized so
     * concurrent callers cannot drop each other's entries. Duplicates are kept, so saving the same
     * pair twice runs that receiver twice per broadcast.
     */
    static synchronized void saveAction(String action, String receiver){
        if (PatchProxy.proxy(new Object[]{action, receiver}, null, changeQuickRedirect, true,
                "8c9d3a96fa45e906baccaeb4aeb3217d") != null) {
            return;
        }
        List<String> receivers = ACTION_RECEIVER_MAP.get(action);
        if(receivers == null){
            receivers = new ArrayList<>();
        }
        receivers.add(receiver);
        ACTION_RECEIVER_MAP.put(action, receivers);
    }

}
