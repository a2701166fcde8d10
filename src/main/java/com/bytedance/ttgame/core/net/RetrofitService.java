/*
 * Holds the account service base URLs and host flags for the network layer and builds TTRetrofit
 * clients from them. initHost picks the account URLs from the SdkConfig, mergeAccountHost can then
 * point the bsdk URL at the gsdk URL, and the create and getter methods read whichever values are
 * current when they are called. Outside the CN flavor getHostToPassport reads sdkConfig, so
 * initHost must run before it. Every public method first offers its arguments to PatchProxy and
 * skips its body when that gives a non-null result, returning that result where the method has
 * one; otherwise the body runs between ModuleApiMonitor enter and exit calls.
 */
package com.bytedance.ttgame.core.net;

import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统一管理 Retrofit 实例
 */
public class RetrofitService implements IRetrofitService {
    /**
     * initHost gives both account URLs this host when the private-host conditions hold and the
     * config is not sandbox; the _SANDBOX constant takes its place for sandbox configs.
     */
    public static final String ACCOUNT_PRIVATIZATION_SIG_URL = "https://login-sg.account.example/";
    public static final String ACCOUNT_PRIVATIZATION_SIG_URL_SANDBOX = "https://login-sandbox-sg.account.example/";
    /**
     * Static hook shared by all instances and handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Base URL for createAccountBsdkRetrofit; initHost replaces it with a private host, and
     * mergeAccountHost(true) replaces it with accountGsdkUrl.
     */
    private String accountBsdkUrl = "https://bsdk.account.example/";

    /**
     * Base URL for createAccountGsdkRetrofit and getAccountGsdkUrl; only initHost changes it, so
     * mergeAccountHost copies whatever value it holds at that moment.
     */
    private String accountGsdkUrl = ChannelConstants.GSDK_SERVER_URL;

    /**
     * Starts true, so getHostToPassport and needMergeAccountHost report a merged host before
     * mergeAccountHost is ever called, even though accountBsdkUrl is rewritten only by
     * mergeAccountHost(true).
     */
    private boolean accountMergeHost = true;

    /**
     * initHost resets this to false unless every private-host condition holds, so it becomes true
     * only in the same branch that points both account URLs at a private host.
     */
    private boolean useAccountPrivatizationHost = false;

    /**
     * Stays null until initHost runs; getHostToPassport dereferences it in its i18n branches.
     */
    private SdkConfig sdkConfig;

    @Override
    public void initHost(SdkConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false,
                "82cbf1a5a06b677f1f07be3f3d393b6e") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","initHost",new String[]{"com.bytedance.ttgame.core.SdkConfig"},"void");
        this.sdkConfig = config;
        // The CN flavor keeps the default URLs and leaves the private-host flag false. The exit
        // call is repeated here so that the onApiEnter call stays paired with an onApiExit on this
        // early return.
        if (FlavorUtilKt.isCnFlavor()) {
            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","initHost",new String[]{"com.bytedance.ttgame.core.SdkConfig"},"void");
            return;
        }
        useAccountPrivatizationHost = config.account_use_privatization_host;
        // Private login hosts only apply to region 10 outside BOE
        if (useAccountPrivatizationHost && config.serverRegion == 10 && !config.mIsBoe) {
            // Example: private hosts enabled, region 10, not BOE and sandbox true gives both URLs
            // the sandbox host, so bsdk and gsdk clients share one host.
            accountBsdkUrl = config.mIsSandBox ? ACCOUNT_PRIVATIZATION_SIG_URL_SANDBOX : ACCOUNT_PRIVATIZATION_SIG_URL;
            accountGsdkUrl = config.mIsSandBox ? ACCOUNT_PRIVATIZATION_SIG_URL_SANDBOX : ACCOUNT_PRIVATIZATION_SIG_URL;
        } else {
            // Clearing the flag here stops useAccountPrivatizationHost() from reporting true while
            // the URLs are still at their defaults.
            useAccountPrivatizationHost = false;
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","initHost",new String[]{"com.bytedance.ttgame.core.SdkConfig"},"void");
    }

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false,
                "e93aece7dc7245d7dff796f1b0fbded2");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createNewRetrofit",new String[]{"java.lang.String"},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Each call builds a fresh TTRetrofit and nothing is cached, so two calls with the same
        // baseUrl give two separate instances.
        IRetrofit retrofit = new TTRetrofit(baseUrl);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createNewRetrofit",new String[]{"java.lang.String"},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override
    public IRetrofit createAccountBsdkRetrofit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "74d253e1e51f30b32e7974872abaaac7");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createAccountBsdkRetrofit",new String[]{},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        // Reads accountBsdkUrl at call time, so a client built before initHost or mergeAccountHost
        // keeps the older URL.
        IRetrofit retrofit = new TTRetrofit(accountBsdkUrl);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createAccountBsdkRetrofit",new String[]{},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override
    public IRetrofit createAccountGsdkRetrofit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "58e2d9d98419d9cfe78c7168b39a27ce");
        if (result != null) {
            return (IRetrofit) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createAccountGsdkRetrofit",new String[]{},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit retrofit = new TTRetrofit(accountGsdkUrl);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","createAccountGsdkRetrofit",new String[]{},"com.bytedance.ttgame.main.internal.net.IRetrofit");
        return retrofit;
    }

    @Override
    public String getAccountGsdkUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "488288e65d9bdaa0fcba4b035d85ab12");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","getAccountGsdkUrl",new String[]{},"java.lang.String");
        String accountGsdkUrl = this.accountGsdkUrl;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","getAccountGsdkUrl",new String[]{},"java.lang.String");
        return accountGsdkUrl;
    }

    @Override
    public String getHostToPassport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "146d3c22f6e8a2320d429de49f93a44b");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","getHostToPassport",new String[]{},"java.lang.String");
        String host;
        // Picks a bare host name rather than a URL. The CN flavor follows accountMergeHost alone.
        // The i18n flavor branches on sdkConfig.serverRegion, and region 10 uses the gsdk host
        // only when merged. Every other case falls through to the bsdk host. Example: i18n flavor,
        // region 10, accountMergeHost false gives the bsdk host.
        if (FlavorUtilKt.isCnFlavor()) {
            host = accountMergeHost ? "gsdk.account.example" : "bsdk.account.example";
        } else if (FlavorUtilKt.isI18nFlavor() && sdkConfig.serverRegion == 20) {
            host = accountMergeHost ? "" : "";
        } else if (FlavorUtilKt.isI18nFlavor() && sdkConfig.serverRegion == 10 && accountMergeHost) {
            host = "gsdk.account.example";
        } else {
            host = "bsdk.account.example";
        }
        Log.d("passport_host", host);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","getHostToPassport",new String[]{},"java.lang.String");
        return host;
    }

    @Override
    public void mergeAccountHost(boolean merge) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes to
        // PatchProxy.
        if (PatchProxy.proxy(new Object[]{new Byte(merge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "ff33798e5d07ddd22d5622c80332e154") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","mergeAccountHost",new String[]{"boolean"},"void");
        this.accountMergeHost = merge;
        // The URL change goes one way only: merge false updates just the flag, so accountBsdkUrl
        // keeps the gsdk value from any earlier merge true until initHost's private-host branch
        // rewrites it.
        if (merge) {
            accountBsdkUrl = accountGsdkUrl;
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","mergeAccountHost",new String[]{"boolean"},"void");
    }

    @Override
    public boolean useAccountPrivatizationHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1154880aa802ee01563f4e7dd77f75be");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","useAccountPrivatizationHost",new String[]{},"boolean");
        // Also requires the i18n flavor, so in any other flavor this reads false even if the flag
        // is set.
        boolean isUseAccountPrivatizationHost = useAccountPrivatizationHost && FlavorUtilKt.isI18nFlavor();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","useAccountPrivatizationHost",new String[]{},"boolean");
        return isUseAccountPrivatizationHost;
    }

    @Override
    public boolean needMergeAccountHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fc81fe5e864dab143152bed1bf554dd7");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","needMergeAccountHost",new String[]{},"boolean");
        // Returns the flag only; it does not show whether accountBsdkUrl was actually replaced.
        boolean accountMergeHost = this.accountMergeHost;
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.net.IRetrofitService","com.bytedance.ttgame.core.net.RetrofitService","needMergeAccountHost",new String[]{},"boolean");
        return accountMergeHost;
    }
}
