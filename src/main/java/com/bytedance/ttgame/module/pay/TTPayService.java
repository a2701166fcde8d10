/*
 * Implements ITTPayService by handing payments to a PayService from gsdk.impl.pay.toutiao, which
 * init builds from the given Context. Each public method first lets PatchProxy.proxy take over.
 * Otherwise it brackets its work with onApiEnter and onApiExit on its own monitor, including on
 * the paths that throw. pay needs init to have run first; without it, pay only logs an error and
 * returns.
 */
package com.bytedance.ttgame.module.pay;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.ITTPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.pay.toutiao.PayService;

import timber.log.Timber;

public class TTPayService implements ITTPayService {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only after mPayManager is assigned. Because the flag is volatile, a thread that
     * reads true also sees the manager set in init.
     */
    private volatile boolean mInited;
    private PayService mPayManager;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void init(Context context, PayConfig payConfig) {
        if (PatchProxy.proxy(new Object[]{context, payConfig}, this, changeQuickRedirect, false, "d1d758ecd34b16d6cbfe2e266aea256d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
        // A null config is rejected before anything is built, leaving the service uninitialised.
        // The exit is reported first because the throw ends the method.
        if (payConfig == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("payConfig = null.");
            moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
            throw illegalArgumentException;
        }
        // Calling init again replaces the manager with a fresh one built from the new context.
        this.mPayManager = new PayService(context);
        this.mInited = true;
        moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayConfig"}, "void");
    }

    @Override
    public void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, payInfo, callback}, this, changeQuickRedirect, false, "774821cb9f35f572d4d4b9992d0d72e9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "pay", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Both arguments are required; the callback is not checked here and is passed on as given.
        if (context == null || payInfo == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("context = null || payInfo = null.");
            moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "pay", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            throw illegalArgumentException;
        }
        // Only logs when uninitialised; the guard on the next line is what actually stops the
        // call.
        checkInited("pay");
        // Only CnPayInfo is accepted. For any other PayInfo subtype, or before init, nothing is
        // paid and this method never calls the callback, though the exit is still reported.
        if (this.mInited && (payInfo instanceof CnPayInfo)) {
            Timber.tag("{PayService}").v("==== pay ====", new Object[0]);
            this.mPayManager.pay(context, (CnPayInfo) payInfo, callback);
        }
        moduleApiMonitor.onApiExit("pay:impl:toutiao", "com.bytedance.ttgame.module.pay.api.ITTPayService", "com.bytedance.ttgame.module.pay.TTPayService", "pay", new String[]{"android.content.Context", "com.bytedance.ttgame.module.pay.api.PayInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
    
    /**
     * Diagnostic only: it never throws or returns a status, so callers must test mInited
     * themselves. For example, checkInited("pay") before init logs "you must call initWithConfig()
     * before pay".
     */
    private void checkInited(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "ea9905a2360081b9cfdc94444cf285ba") != null) {
            return;
        }
        if (!this.mInited) {
            Timber.tag("{PayService}").e("you must call initWithConfig() before " + str, new Object[0]);
        }
    }
}
