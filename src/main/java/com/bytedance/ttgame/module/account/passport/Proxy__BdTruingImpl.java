/*
 * Wraps a fresh BdTruingImpl and forwards registerDialogContext to it after a patch check,
 * bracketing the call with proxy enter and exit reports on the inner object's monitor.
 */
package com.bytedance.ttgame.module.account.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class Proxy__BdTruingImpl implements IBdTuringService {
    private com.bytedance.ttgame.module.account.passport.BdTruingImpl proxy = new BdTruingImpl();
    public static ChangeQuickRedirect changeQuickRedirect;
     
    /**
     * Returns the inner instance directly; calls on it skip the proxy patch check and the
     * proxy-level reports.
     */
    public IBdTuringService getProxy() {
        return  proxy;
    }
    

    @Override
     public  void registerDialogContext(WeakReference  reference){
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{reference}, this, changeQuickRedirect, false, "6743a2e08c18fe322bf4a1c0ee341ee0"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.passport.IBdTuringService","com.bytedance.ttgame.module.account.passport.BdTruingImpl","registerDialogContext",new String[]{"java.lang.ref.WeakReference"},"void");
      // The inner method reports its own onApiEnter and onApiExit, so one call records proxy
      // enter, api enter, api exit and proxy exit in that order.
      proxy.registerDialogContext( reference);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.passport.IBdTuringService","com.bytedance.ttgame.module.account.passport.BdTruingImpl","registerDialogContext",new String[]{"java.lang.ref.WeakReference"},"void");
    }

    }
