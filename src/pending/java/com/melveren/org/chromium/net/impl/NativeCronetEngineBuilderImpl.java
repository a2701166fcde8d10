/*
 * Builds the native Cronet engine and runs every configuration call through a hot-patch check
 * before handing it to the parent builder. Each setter passes its arguments, a per-method hash
 * string and the shared static changeQuickRedirect to PatchProxy.proxy. A non-null result is cast
 * and returned in place of the normal path; otherwise the call falls through to the matching _2
 * method of CronetEngineBuilderImpl, which holds the settings. build() then gives the whole
 * builder, with whatever state the setters left on it, to a new CronetUrlRequestContext.
 */
package com.melveren.org.chromium.net.impl;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melveren.org.chromium.net.CronetEngine;
import com.melveren.org.chromium.net.ExperimentalCronetEngine;
import com.melveren.org.chromium.net.ICronetEngineBuilder;
import com.melveren.org.chromium.net.TTAppInfoProvider;
import com.melveren.org.chromium.net.TTEventListener;
import com.melveren.org.chromium.net.TTMonitorProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Declares no instance fields of its own, so all configuration state lives in
 * CronetEngineBuilderImpl and this class only adds the patch check and the choice of engine type.
 */
public class NativeCronetEngineBuilderImpl extends CronetEngineBuilderImpl {
    /**
     * Every method here passes this handle to PatchProxy.proxy; it is public and static and never
     * assigned in this class, so one value set from outside governs all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the Context straight to the parent and does nothing else, so a fresh builder starts
     * from the parent's defaults.
     */
    public NativeCronetEngineBuilderImpl(Context context) {
        super(context);
    }

    /**
     * Overrides the parent's build() so that the engine produced is the native
     * CronetUrlRequestContext rather than whatever the parent would create.
     */
    @Override
    public ExperimentalCronetEngine build() {
        // The argument array is empty because build() takes none; when a result comes back, none
        // of the steps below run, so neither the user-agent default nor the mock verifier reset
        // happens.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a1acad63a94c00ff948900cb217e5558");
        if (proxy != null) {
            return (ExperimentalCronetEngine) proxy.result;
        }
        // Only a null agent is replaced; calling setUserAgent_2 instead of setUserAgent writes
        // straight to the parent and skips this class's own patch check for that setter.
        if (getUserAgent() == null) {
            setUserAgent_2(getDefaultUserAgent());
        }
        // The context receives the builder itself, so it sees the state as it stands here,
        // including the agent defaulted just above.
        CronetUrlRequestContext cronetUrlRequestContext = new CronetUrlRequestContext(this);
        // mMockCertVerifier is cleared only after the context has been constructed from the
        // builder, so the context built above was given the builder while the field still held its
        // earlier value, and a later build() on the same builder sees 0L instead.
        this.mMockCertVerifier = 0L;
        // The context is returned as the engine, which requires CronetUrlRequestContext to be an
        // ExperimentalCronetEngine.
        return cronetUrlRequestContext;
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableBoeProxy(boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because the dispatcher takes
        // an Object array; enableBoeProxy(true) passes the array {Byte 1}, and every boolean
        // setter below uses the same encoding.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "1e58cb3daf383b01e6e82ddfe572df32");
        // On a null result the caller gets back whatever enableBoeProxy_2 returns, which need not
        // be this object; the same holds for every setter in the class.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableBoeProxy_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableBrotli(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "e0d145f4f92cac4324534e72500ce06d");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableBrotli_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setProxyConfig(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "027cbcbefd899b2dbaacfbba47ebbb20");
        // The string goes unchanged, null included, to both the patch check and setProxyConfig_2;
        // this method does no checking of its own.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setProxyConfig_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "80750c518e125e7bc09aee4914283411");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enablePublicKeyPinningBypassForLocalTrustAnchors_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableVerboseLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "523d79cd6ce53808e0a762e382ac773b");
        // Takes no arguments, so like build() it hands the dispatcher an empty array.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableVerboseLog_2();
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder addQuicHint(String str, int i, int i2) {
        // Arguments enter the array in call order with both ints boxed as Integer, so a patch
        // receives {str, i, i2} and must read them in that order.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "b25555b8af6f428e0ec8c24472757461");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.addQuicHint_2(str, i, i2);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableHttp2(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "04a584694a5d49d5eb1aa4240bb79900");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableHttp2_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableSdch(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "842d8ba5f0df9e7b9343fdaa8615f73b");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableSdch_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setThreadPriority(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "02212065632376b19b5b32f1d2aabd06");
        // The priority int is boxed as Integer for the patch check but passed unboxed to
        // setThreadPriority_2, with no range check here.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setThreadPriority_2(i);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setBypassBOEJSON(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "5acbbd7ac6e4d680e18ff4ba2e1fed66");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setBypassBOEJSON_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableHttpCache(int i, long j) {
        // The int and the long are boxed separately; enableHttpCache(1, 1048576L) hands the
        // dispatcher {Integer 1, Long 1048576} and then calls enableHttpCache_2(1, 1048576L).
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "d74cc9d1a3363c7b92a29885507a380c");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableHttpCache_2(i, j);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setStoreIdcRuleJSON(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "63395f2fb953aeeec5d506b4d9b0f32a");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setStoreIdcRuleJSON_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder addPublicKeyPins(String str, Set set, boolean z, Date date) {
        // Four arguments in call order: the string, the Set, the flag as a Byte and the Date; this
        // method makes no copy of the Set or the Date before passing them on.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, set, new Byte(z ? (byte) 1 : 0), date}, this, changeQuickRedirect, false, "4a1b5c97843feb5a45695513871aa156");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.addPublicKeyPins_2(str, set, z, date);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setExperimentalOptions(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "0476afcd189f9ba0c49cb27cb71bd4f9");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setExperimentalOptions_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableHttpDns(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "48be40a0c07a3c00a999af7a80e724bf");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableHttpDns_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setUserAgent(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "67cd161d967063d3ae89a9151388736b");
        // build() bypasses this method when it fills in a default agent, so a patch on
        // setUserAgent affects only explicit calls.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setUserAgent_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader libraryLoader) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{libraryLoader}, this, changeQuickRedirect, false, "d1ba26d62276bbd3059741589c3ff481");
        // The loader object is passed as given to both the patch check and setLibraryLoader_2.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setLibraryLoader_2(libraryLoader);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setStoragePath(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "167c6dbc7557ba2918f470b8d95ce482");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setStoragePath_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setEventListener(TTEventListener tTEventListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tTEventListener}, this, changeQuickRedirect, false, "bd3b3d5c0b60c602a1ac93a00d3e9a71");
        // The listener is handed on without a null check, so any null handling is left to the
        // patch or the parent.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setEventListener_2(tTEventListener);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setClientOpaqueData(Map map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "b814bcbde5c0097109da84991b090318");
        // The raw Map is forwarded as is; no key or value types are checked here.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setClientOpaqueData_2(map);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setGetDomainDefaultJSON(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "4694f3fd9628073e9641520edd4c4f39");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setGetDomainDefaultJSON_2(str);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableNetworkQualityEstimator(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "bd6aba0eecc4da4d5693a3394c824b5c");
        // Only the flag is recorded through the parent; whether it takes effect depends on the
        // parent's state when build() runs.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableNetworkQualityEstimator_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setAppMonitorProvider(TTMonitorProvider tTMonitorProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tTMonitorProvider}, this, changeQuickRedirect, false, "d9cbd3fdee331d5f2750f0cbb12c4deb");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setAppMonitorProvider_2(tTMonitorProvider);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder enableQuic(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "fe920c4554f5fad27bd0d890ff90bc2b");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.enableQuic_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setAppInfoProvider(TTAppInfoProvider tTAppInfoProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tTAppInfoProvider}, this, changeQuickRedirect, false, "3669eb9b9ca06ecdb89389772c0486d2");
        // The provider object is stored by the parent; this method adds nothing beyond the patch
        // check.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setAppInfoProvider_2(tTAppInfoProvider);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder listenAppStateIndependently(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8005acc644bb4592f382b5343366f523");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.listenAppStateIndependently_2(z);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setOpaqueData(ArrayList arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, "f2bb35d912c3f450481e07dd83ae42b8");
        // The raw ArrayList is forwarded without a copy, so later changes by the caller act on the
        // same list the parent received.
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setOpaqueData_2(arrayList);
    }

    @Override // com.melveren.org.chromium.net.ICronetEngineBuilder
    public ICronetEngineBuilder setALogFuncAddr(long j) {
        // The long is boxed as Long for the patch check and passed unboxed to setALogFuncAddr_2.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "ce96fc2008e7f70c11190bae073f0d6a");
        return proxy != null ? (ICronetEngineBuilder) proxy.result : super.setALogFuncAddr_2(j);
    }
}
