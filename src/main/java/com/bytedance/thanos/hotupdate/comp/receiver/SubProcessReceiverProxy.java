/*
 * On the receiving side, runs an increment receiver that IncrementReceiverProxy forwarded from
 * another process. onReceive takes the wrapped original intent and the receiver class name from
 * the extras and passes them to exeTargetReceiverOnReceive. The nested final subclasses add no
 * behaviour of their own; each differs only by its class name. IncrementReceiverProxy builds that
 * name from a target process suffix and loads it by reflection, and isStubReceiver recognises it
 * through its pattern.
 */
package com.bytedance.thanos.hotupdate.comp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubProcessReceiverProxy extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false,
                "3f30c9efa37abc51eb49a07c767ce5f2") != null) {
            return;
        }
        // The keys match those IncrementReceiverProxy writes; a missing or unknown receiver name
        // makes exeTargetReceiverOnReceive log and return.
        Intent targetIntent = intent.getParcelableExtra(IncrementReceiverProxy.TARGET_INTENT);
        String targetReceiverName = intent.getStringExtra(IncrementReceiverProxy.TARGET_RECEIVER_NAME);
        IncrementReceiverProxy.exeTargetReceiverOnReceive(context, targetIntent, targetReceiverName);
    }

    /**
     * These names follow the non-auto-stub rule, where ':thanosP1' becomes 'P1', giving
     * ReceiverProxyP1.
     */
    public static final class ReceiverProxyP1 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxyP2 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxyP3 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxyP4 extends SubProcessReceiverProxy{}

    /**
     * These names follow the auto-stub rule, where ':' and '.' become '_', so ':thanosP1' becomes
     * '_thanosP1'.
     */
    public static final class ReceiverProxy_thanosP1 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_thanosP2 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_thanosP3 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_thanosP4 extends SubProcessReceiverProxy{}

    /**
     * The remaining classes cover other named processes under the auto-stub rule. A new process
     * needs a class whose name matches the suffix the replacement produces; otherwise its
     * receivers are skipped after a ClassNotFoundException log.
     */
    public static final class ReceiverProxy_privacyservice extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_nodex extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_gsdk_webview extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_hunter extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_killer extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_smp extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_push extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_stheno_restart extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_boost_multidex extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_pushservice extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_downloader extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_bdaudit extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_feedbacker extends SubProcessReceiverProxy{}

    public static final class ReceiverProxy_miniapp0 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_minigame0 extends SubProcessReceiverProxy{}

    /**
     * Numbered process variants need one class per index, so an index with no class here cannot
     * receive forwarded broadcasts.
     */
    public static final class ReceiverProxy_sandboxed_process1 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process2 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process3 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process4 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process5 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process6 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process7 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process8 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process9 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_sandboxed_process10 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_privileged_process0 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_privileged_process1 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_privileged_process2 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_privileged_process3 extends SubProcessReceiverProxy{}
    public static final class ReceiverProxy_privileged_process4 extends SubProcessReceiverProxy{}
}
