/*
 * Wraps a RetrofitService so that each IRetrofitService call first gives PatchProxy a chance to
 * supply the result, and otherwise forwards to the wrapped service between an enter report and an
 * exit report on that service's moduleApiMonitor. Each method takes the same steps. It puts its
 * arguments in an Object[] and passes them to PatchProxy.proxy with its own key string, and
 * returns the patch result when that is non-null. Otherwise it calls onProxyApiEnter, delegates,
 * calls onProxyApiExit with identical arguments and returns the delegate's value. The static
 * changeQuickRedirect is shared by all instances, while each instance owns its own
 * RetrofitService.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__RetrofitService implements IRetrofitService {

    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value governs
     * patching for all instances of the wrapper.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly with the wrapper, so each wrapper has its own RetrofitService; its
     * moduleApiMonitor field is read directly for the enter and exit reports.
     */
    private RetrofitService proxy = new RetrofitService();

    /**
     * Hands out the wrapped RetrofitService itself, so calls made through the returned object skip
     * both the PatchProxy check and the monitor reports.
     */
    public IRetrofitService getProxy() {
        return proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public IRetrofit createAccountBsdkRetrofit() {

        // The empty Object[] matches a method with no arguments; each method here passes its own
        // distinct key string alongside its argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "804c7ab064b8a5b582e4697e4c678d84");
        // A non-null PatchProxyResult means the patch handled the call; its result field is cast
        // to the declared return type, and the wrapped service is neither called nor reported.
        if (result != null) {
            return (IRetrofit) result.result;
        }
        // The enter and exit calls carry the same label, interface name, implementation name,
        // method name, parameter type names and return type name. The parameter list is empty
        // because the method takes none. Exit is reported only if the delegate returns normally,
        // since there is no try/finally around the call.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit retrofit = this.proxy.createAccountBsdkRetrofit();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountBsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public IRetrofit createAccountGsdkRetrofit() {

        // Same pattern as createAccountBsdkRetrofit, with its own key string and its own method
        // name in the reports.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32b7b0b9c9d3d4e77091e09a486a3a74");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit retrofit = this.proxy.createAccountGsdkRetrofit();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createAccountGsdkRetrofit", new String[0], "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public IRetrofit createNewRetrofit(String baseUrl) {

        // The single argument is placed in the array in declaration order, so a patch receives
        // baseUrl at index 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, "1e4357215a1163745441eb36b2616a05");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        // The parameter type list names java.lang.String to match createNewRetrofit(String); these
        // strings in both the enter and exit calls describe the signature and must agree with it.
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit retrofit = this.proxy.createNewRetrofit(baseUrl);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "createNewRetrofit", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public String getAccountGsdkUrl() {

        // A patch result is cast directly to String, so for this method a patch has to hand back a
        // String or null.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff14029c08665262429cac9781b7b824");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[0], "java.lang.String");
        String accountGsdkUrl = this.proxy.getAccountGsdkUrl();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getAccountGsdkUrl", new String[0], "java.lang.String");
        return accountGsdkUrl;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public String getHostToPassport() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd83a949832c232a168667975425ce9e");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[0], "java.lang.String");
        String hostToPassport = this.proxy.getHostToPassport();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "getHostToPassport", new String[0], "java.lang.String");
        return hostToPassport;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public void initHost(SdkConfig sdkConfig) {

        // For void methods only the null check matters: any non-null PatchProxyResult ends the
        // call without touching the wrapped service, and its result value is ignored.
        if (PatchProxy.proxy(new Object[]{sdkConfig}, this, changeQuickRedirect, false, "c51d7fa636413360657c691026433626") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
        this.proxy.initHost(sdkConfig);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "initHost", new String[]{"com.bytedance.ttgame.core.SdkConfig"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public void mergeAccountHost(boolean merge) {

        // The boolean is boxed as a Byte, 1 for true and 0 for false, so a call with merge = true
        // passes new Byte((byte) 1) at index 0 to the patch.
        if (PatchProxy.proxy(new Object[]{new Byte(merge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21d25efff3113f546bd230646e49efc4") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
        this.proxy.mergeAccountHost(merge);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "mergeAccountHost", new String[]{"boolean"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public boolean needMergeAccountHost() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "733fbf9571cfd212b3d09e0a05330b8a");
        if (result != null) {
            // The patch result is cast to Boolean and unboxed to the primitive return type.
            return ((Boolean) result.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[0], "boolean");
        boolean needMergeAccountHost = this.proxy.needMergeAccountHost();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "needMergeAccountHost", new String[0], "boolean");
        return needMergeAccountHost;
    }

    @Override // com.bytedance.ttgame.main.internal.net.IRetrofitService
    public boolean useAccountPrivatizationHost() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3c4eed0c58f670c871505aff83e9df86");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[0], "boolean");
        boolean useAccountPrivatizationHost = this.proxy.useAccountPrivatizationHost();
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", "useAccountPrivatizationHost", new String[0], "boolean");
        return useAccountPrivatizationHost;
    }
}
