/*
 * Wraps one LinkService instance and forwards each ILinkService method to it. Every method first
 * offers its arguments to PatchProxy, and a non-null result ends the call there, returning the
 * patched value for getDefaultScopeInfo and nothing for the rest. Only when no result comes back
 * does it report entry on the inner service's moduleApiMonitor, call the same-named LinkService
 * method with unchanged arguments, and report exit. Enter and exit both carry the module key,
 * interface and implementation names, method name, parameter type names and return type name.
 */
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LinkService implements ILinkService {
    /**
     * Created with the wrapper and never replaced, so all calls through one wrapper share one
     * LinkService and its monitor.
     */
    private com.bytedance.ttgame.module.account.link.LinkService proxy = new LinkService();
    /**
     * Static, so one hook value is consulted by every instance of this wrapper.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
     
    /**
     * Hands out the wrapped LinkService itself; calls made on it skip the patch check and the
     * proxy enter and exit reports.
     */
    public ILinkService getProxy() {
        return  proxy;
    }
    

    @Override
     public  com.bytedance.ttgame.module.account.link.ScopeInfo getDefaultScopeInfo(){
        // No arguments, so an empty array is offered; the fixed string and the false flag are the
        // same on every call.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "c4e5aabd35480623c1c93f9988220326"
                );
        if (patchProxyResult != null) {
              // The patched value is cast to ScopeInfo, so a result of another type throws
              // ClassCastException here, and a null result value is returned as null.
              return (com.bytedance.ttgame.module.account.link.ScopeInfo)patchProxyResult.result;
        }
     // The empty type array matches the zero-argument signature.
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","getDefaultScopeInfo",new String[]{},"com.bytedance.ttgame.module.account.link.ScopeInfo");
    com.bytedance.ttgame.module.account.link.ScopeInfo defaultScopeInfo = proxy.getDefaultScopeInfo();
     // Exit is reported only after the inner call returns normally; an exception from
     // getDefaultScopeInfo propagates before this line runs.
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","getDefaultScopeInfo",new String[]{},"com.bytedance.ttgame.module.account.link.ScopeInfo");
    return defaultScopeInfo;    }


    @Override
     public  void linkAuth(android.app.Activity  activity,com.bytedance.ttgame.module.account.link.ScopeInfo  scopeInfo,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback){
        // Reference arguments are offered unchanged and in declaration order, so the patch sees
        // the same activity, scope and callback the service would.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{ activity, scopeInfo, callback}, this, changeQuickRedirect, false, "4a2beacb6f06bd32238f9e5599611e8b"
                );
        if (patchProxyResult != null) {
            // Returning here skips the inner service, so the callback is invoked only if the
            // patched path invokes it.
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkAuth",new String[]{"android.app.Activity","com.bytedance.ttgame.module.account.link.ScopeInfo","com.bytedance.ttgame.module.account.link.ICallback"},"void");
      // The outcome comes only through the callback; whether that happens before or after the exit
      // report depends on LinkService.
      proxy.linkAuth( activity, scopeInfo, callback);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkAuth",new String[]{"android.app.Activity","com.bytedance.ttgame.module.account.link.ScopeInfo","com.bytedance.ttgame.module.account.link.ICallback"},"void");
    }


    @Override
     public  void linkAuth(android.app.Activity  activity,com.bytedance.ttgame.module.account.link.ScopeInfo  scopeInfo,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback,boolean  isInterrupt){
        // The boolean is boxed as a Byte for the patch array: isInterrupt true becomes 1, false
        // becomes 0.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{ activity, scopeInfo, callback, new Byte((byte) (isInterrupt ? 1 : 0))}, this, changeQuickRedirect, false, "95de9054caae9426f733c145c6504356"
                );
        if (patchProxyResult != null) {
            return ;
        }
     // The trailing "boolean" in the type list separates this overload from the three-argument
     // linkAuth in monitor reports.
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkAuth",new String[]{"android.app.Activity","com.bytedance.ttgame.module.account.link.ScopeInfo","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
      proxy.linkAuth( activity, scopeInfo, callback, isInterrupt);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkAuth",new String[]{"android.app.Activity","com.bytedance.ttgame.module.account.link.ScopeInfo","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
    }


    @Override
     public  void linkRelease(boolean  autoLogin,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback){
        // autoLogin is boxed the same way, e.g. autoLogin false with any callback gives the array
        // {0, callback}.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{new Byte((byte) (autoLogin ? 1 : 0)), callback}, this, changeQuickRedirect, false, "c3f85051b95fcc00c6fa3d80b419127d"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkRelease",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback"},"void");
      proxy.linkRelease( autoLogin, callback);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkRelease",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback"},"void");
    }


    @Override
     public  void linkRelease(boolean  autoLogin,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback,boolean  isInterrupt){
        // Both flags are boxed, so autoLogin true and isInterrupt false give {1, callback, 0}.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{new Byte((byte) (autoLogin ? 1 : 0)), callback, new Byte((byte) (isInterrupt ? 1 : 0))}, this, changeQuickRedirect, false, "8d28834212a64df7f094617dd1d974b0"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkRelease",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
      proxy.linkRelease( autoLogin, callback, isInterrupt);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","linkRelease",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
    }


    @Override
     public  void onActivityResult(int  requestCode,int  resultCode,android.content.Intent  data){
        // Request and result codes are boxed as Integer objects; the Intent is offered unchanged
        // and is not checked for null here.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "158bfbcf70ae27b97d19d2135775eff6"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
      // No filtering by request code happens here; every result that passes the patch check
      // reaches LinkService.
      proxy.onActivityResult( requestCode, resultCode, data);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","onActivityResult",new String[]{"int","int","android.content.Intent"},"void");
    }


    @Override
     public  void queryLinkInfo(boolean  needLinkedInfo,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback){
        // needLinkedInfo is boxed to Byte 1 or 0 like the other flags.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{new Byte((byte) (needLinkedInfo ? 1 : 0)), callback}, this, changeQuickRedirect, false, "396f2cbce0735ab1021b4e244f2f4fe8"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","queryLinkInfo",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback"},"void");
      proxy.queryLinkInfo( needLinkedInfo, callback);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","queryLinkInfo",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback"},"void");
    }


    @Override
     public  void queryLinkInfo(boolean  needLinkedInfo,com.bytedance.ttgame.module.account.link.ICallback<com.bytedance.ttgame.module.account.link.LinkResult>  callback,boolean  isInterruptLogin){
        // Both booleans are boxed, e.g. needLinkedInfo false and isInterruptLogin true give {0,
        // callback, 1}.
        PatchProxyResult patchProxyResult = 
        PatchProxy.proxy(new Object[]{new Byte((byte) (needLinkedInfo ? 1 : 0)), callback, new Byte((byte) (isInterruptLogin ? 1 : 0))}, this, changeQuickRedirect, false, "70c2079ad9455a05dad8716f91aef1a1"
                );
        if (patchProxyResult != null) {
            return ;
        }
     proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","queryLinkInfo",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
      // The type list ends in "boolean" to tell this overload apart from the two-argument
      // queryLinkInfo.
      proxy.queryLinkInfo( needLinkedInfo, callback, isInterruptLogin);
     proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT","com.bytedance.ttgame.module.account.link.ILinkService","com.bytedance.ttgame.module.account.link.LinkService","queryLinkInfo",new String[]{"boolean","com.bytedance.ttgame.module.account.link.ICallback","boolean"},"void");
    }

    }
