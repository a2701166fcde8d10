/*
 * Implements INetService by forwarding each call to one NetService instance. It reports the call
 * to that instance's moduleApiMonitor just before and just after. Each report names the module,
 * the interface, the implementing class, the method, its parameter type names and its return type,
 * so these literal strings must match the real signature. Every method first runs the patch hook,
 * and when the hook returns a non-null result, neither the monitor nor NetService is called. Exit
 * is reported only when the delegate returns normally, since no finally block wraps the call.
 */
package com.bytedance.ttgame.core.net;

import android.content.Context;

import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.net.INetworkClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class Proxy__NetService implements INetService{
    /**
     * Created with the wrapper and never reassigned. It supplies both the real behaviour and the
     * moduleApiMonitor.
     */
    private NetService proxy = new NetService();
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Proxy__NetService() {
    }

    /**
     * Returns the unwrapped NetService, so calls made through it skip both the patch hook and the
     * monitor reports.
     */
    public INetService getProxy(){
        return proxy;
    }

    @Override
    public String addCommonParams(String url, boolean forBDHttp, Map extraInfo){
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the hook's Object
        // array.
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{url,new Byte(forBDHttp?(byte)1:(byte)0),extraInfo},this,changeQuickRedirect,false,"cf4fce119088a09b3d1e2f2a9aa8de39");
        if(proxyResult!=null){
            return (String)proxyResult.result;

        }

        // Enter is reported before the call, with parameter types written as Java type names, for
        // example "boolean" for the primitive.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParams",new String[]{"java.lang.String","boolean","java.util.Map"},"java.lang.String");

        // The result is held in a local so the exit report can be made before it is returned.
        String result = proxy.addCommonParams(url,forBDHttp,extraInfo);

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","addCommonParams",new String[]{"java.lang.String","boolean","java.util.Map"},"java.lang.String");

        return result;
    }

    @Override
    public String createNewUUID(){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"b8268a14fead45b98246df23a7530a05");
        if(proxyResult!=null){
            return (String)proxyResult.result;

        }

        // An empty String array marks the no-argument signature in the report.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","createNewUUID",new String[]{},"java.lang.String");

        String result = proxy.createNewUUID();

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","createNewUUID",new String[]{},"java.lang.String");

        return result;
    }

    @Override
    public String getClientUUID(){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"a20ba079a9308b371ce0feaa7c9371f7");
        if(proxyResult!=null){
            return (String)proxyResult.result;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getClientUUID",new String[]{},"java.lang.String");

        String result = proxy.getClientUUID();

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getClientUUID",new String[]{},"java.lang.String");

        return result;
    }

    @Override
    public int getNetEffectiveConnectionType(){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"de8fe5b50cd9bc1b40bd955f2a16362d");
        if(proxyResult!=null){
            // The hook's result is unboxed with an int cast, so a patch must return an Integer
            // here.
            return (int)proxyResult.result;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getNetEffectiveConnectionType",new String[]{},"int");

        int result = proxy.getNetEffectiveConnectionType();

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","getNetEffectiveConnectionType",new String[]{},"int");

        return result;
    }

    @Override
    public boolean isUsingProxy(Context context){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"18436912bc906f8731cd081c9dc4edfe");
        if(proxyResult!=null){
            // The same unboxing rule applies for boolean: a patch result must be a Boolean.
            return (boolean)proxyResult.result;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",new String[]{"android.content.Context"},"boolean");

        boolean result = proxy.isUsingProxy(context);

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isUsingProxy",new String[]{"android.content.Context"},"boolean");

        return result;
    }

    @Override
    public boolean isVpnOn(Context context){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"069bae14c613f49cc0409c35948d7f51");
        if(proxyResult!=null){
            return (boolean)proxyResult.result;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",new String[]{"android.content.Context"},"boolean");

        // The Context is passed to NetService as given; this wrapper does not check it.
        boolean result = proxy.isVpnOn(context);

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","isVpnOn",new String[]{"android.content.Context"},"boolean");

        return result;
    }

    @Override
    public INetworkClient newTTLogNetworkClient(Context context){
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"d3e57217ce2c897d0d3de369aaee71f4");
        if(proxyResult!=null){
            return (INetworkClient)proxyResult.result;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","newTTLogNetworkClient",new String[]{"android.content.Context"},"com.bytedance.ttgame.main.internal.net.INetworkClient");

        // Returns whatever client NetService builds. The wrapper neither caches nor wraps it.
        INetworkClient result = proxy.newTTLogNetworkClient(context);

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","newTTLogNetworkClient",new String[]{"android.content.Context"},"com.bytedance.ttgame.main.internal.net.INetworkClient");

        return result;
    }

    @Override
    public void setClientUUID(String uuid){
        // A void method, so only whether the hook's result is non-null matters; its value is
        // discarded.
        if(PatchProxy.proxy(new Object[]{uuid},this,changeQuickRedirect,false,"6a4509d6b6ea924089671ca9d2554fa3")!=null){
            return ;

        }

        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","setClientUUID",new String[]{"java.lang.String"},"void");

        // Exit is reported only after setClientUUID returns. If the call throws, the enter report
        // has no matching exit.
        proxy.setClientUUID(uuid);

        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.INetService","com.bytedance.ttgame.core.net.NetService","setClientUUID",new String[]{"java.lang.String"},"void");

        return ;
    }




}
