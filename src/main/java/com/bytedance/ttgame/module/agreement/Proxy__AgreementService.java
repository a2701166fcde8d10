/*
 * Wraps an AgreementService and exposes it through IAgreementService, adding two layers around
 * every interface call. Each method first hands its arguments and a per-method key to
 * PatchProxy.proxy together with the shared static changeQuickRedirect. A non-null result ends the
 * call, and its payload is cast and returned in place of the real value. Otherwise the delegate's
 * moduleApiMonitor is told of entry, the same-named delegate method runs, the monitor is told of
 * exit, and the delegate's value is returned unchanged. The wrapper's only state is the delegate
 * built in the constructor.
 */
package com.bytedance.ttgame.module.agreement;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.agreement.api.CryptoMethod;
import com.bytedance.ttgame.module.agreement.api.IAgreementService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__AgreementService implements IAgreementService {

    /**
     * Shared by every instance; each method passes it to PatchProxy.proxy along with this and its
     * own key, so one value governs redirection for the whole class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only delegate, created once per wrapper and never replaced; its moduleApiMonitor field
     * also receives the enter and exit events.
     */
    private AgreementService proxy;

    public Proxy__AgreementService() {
        proxy = new AgreementService();
    }

    /**
     * Hands out the raw delegate, so calls made on the returned object skip both the patch check
     * and the monitor events this wrapper adds.
     */
    public IAgreementService getProxy() {
        return proxy;
    }


    @Override
    public byte[] decryptData(byte[] b) {
        // The argument array mirrors the parameter list in order; the trailing string is a key
        // that differs for each method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                b
        }, this, changeQuickRedirect, false, "bdd95bd11019cff70ebbd234027fb0b4");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }

        // Enter and exit carry the same six values: module tag, interface name, implementation
        // class, method name, parameter type names and return type name.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "decryptData",
                new String[]{"byte[]"},
                "byte[]");
        byte[] r = proxy.decryptData(b);
        // Exit is reported only after the delegate returns normally; if decryptData throws, no
        // exit event follows the enter event.
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "decryptData",
                new String[]{"byte[]"},
                "byte[]");
        return r;
    }

    @Override
    public byte[] encryptData(byte[] b) {
        // Same shape as decryptData: a patched result is cast to byte[] and returned without
        // touching the delegate or the monitor.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                b
        }, this, changeQuickRedirect, false, "b1314b6fbf94be48dfb1bc71e20e740c");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "encryptData",
                new String[]{"byte[]"},
                "byte[]");
        byte[] r = proxy.encryptData(b);
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "encryptData",
                new String[]{"byte[]"},
                "byte[]");
        return r;
    }

    @Override
    public String getAgreementSDKVersion() {
        // There are no arguments, so an empty array is passed; a patched result must be a String
        // for the cast to succeed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "434e9f1399e58ea268c1a7c894e3621e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "getAgreementSDKVersion",
                new String[]{},
                "java.lang.String");
        String r = proxy.getAgreementSDKVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "getAgreementSDKVersion",
                new String[]{},
                "java.lang.String");
        return r;
    }

    @Override
    public GSDKError getLastError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "19c27650ebbec955a51f9e0d4acf1a24");
        if (proxyResult != null) {
            return (GSDKError) proxyResult.result;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "getLastError",
                new String[]{},
                "com.bytedance.ttgame.base.GSDKError");
        // The error object the delegate reports is returned as-is; this wrapper does not inspect
        // it.
        GSDKError r = proxy.getLastError();
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "getLastError",
                new String[]{},
                "com.bytedance.ttgame.base.GSDKError");
        return r;
    }

    @Override
    public GSDKError initAgreement(byte[] b, CryptoMethod cryptoMethod) {
        // Both arguments go to the patch hook in declaration order, the buffer first and the
        // CryptoMethod second.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                b,
                cryptoMethod
        }, this, changeQuickRedirect, false, "7697689c35478e4b80175572d68fece6");
        if (proxyResult != null) {
            return (GSDKError) proxyResult.result;
        }

        // The parameter type names list both types in the order initAgreement declares them,
        // matching the argument array above.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "initAgreement",
                new String[]{"byte[]", "com.bytedance.ttgame.module.agreement.api.CryptoMethod"},
                "com.bytedance.ttgame.base.GSDKError");
        GSDKError r = proxy.initAgreement(b, cryptoMethod);
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "initAgreement",
                new String[]{"byte[]", "com.bytedance.ttgame.module.agreement.api.CryptoMethod"},
                "com.bytedance.ttgame.base.GSDKError");
        return r;
    }

    @Override
    public void unInitAgreement() {
        // For this void method a non-null patch result is enough to skip the rest; its payload is
        // ignored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "581850d49590171a185a86a685cde5bf");
        if (proxyResult != null) {
            return;
        }

        proxy.moduleApiMonitor.onProxyApiEnter(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "unInitAgreement",
                new String[]{},
                "void");
        // Runs between the monitor calls like the other methods, but there is no value to pass
        // back.
        proxy.unInitAgreement();
        proxy.moduleApiMonitor.onProxyApiExit(
                "agreement:impl:DEFAULT",
                "com.bytedance.ttgame.module.agreement.api.IAgreementService",
                "com.bytedance.ttgame.module.agreement.AgreementService",
                "unInitAgreement",
                new String[]{},
                "void");
    }
}
