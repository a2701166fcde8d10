/*
 * Wraps a SecureService so that each ISecureService call is first offered to PatchProxy and only
 * then reaches the real implementation. Each method puts its arguments in an Object[] and passes
 * that array, this, the shared static changeQuickRedirect and a per-method string to
 * PatchProxy.proxy. A non-null result ends the call: its result field is cast to the return type,
 * or dropped for void methods. Otherwise the delegate's moduleApiMonitor gets an entry notice, the
 * delegate runs, and the monitor gets an exit notice. Both notices carry the same tag, interface
 * and class names, method name, parameter type names and return type name, and then the delegate's
 * value is returned.
 */
package com.bytedance.ttgame.module.gameprotect.impl;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every interface method here has the same shape, which a newly added method has to copy: patch
 * check, entry notice, delegate call, exit notice, return.
 */
public class Proxy__SecureService implements ISecureService {
    /**
     * Static and not assigned in this class, so one value is shared by all instances and passed to
     * every PatchProxy.proxy call below; whatever sets it affects all methods at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single delegate, created with this wrapper and never reassigned here; its
     * moduleApiMonitor field is read directly for the entry and exit notices.
     */
    private SecureService proxy = new SecureService();

    /**
     * Hands out the raw delegate, so calls made on it skip both the patch check and the monitor
     * notices that the methods below add.
     */
    public ISecureService getProxy() {
        return proxy;
    }

    @Override
    public boolean canShowVisitor() {
        // There are no arguments, so an empty array is passed; the final string differs for each
        // method in this class, the two isFrameCapture overloads included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0237694f5cda95b97731a276c0a6bab4");
        if (proxyResult != null) {
            // The cast unboxes an Object into a primitive, so a patch has to put a Boolean in
            // result; a null or any other type there throws instead of returning.
            return (boolean)proxyResult.result;
        }
        // The tag, interface name, class name and method name are literals, so renaming the method
        // or either class leaves them stale unless they are edited by hand; the empty String[]
        // matches the empty parameter list.
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor" , new String[0], "boolean");
        boolean originCanShowVisitor = proxy.canShowVisitor();
        // Exit is reported only after the delegate returns normally; no try/finally surrounds the
        // call, so an exception from canShowVisitor propagates with no exit notice.
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "canShowVisitor" , new String[0], "boolean");
        return originCanShowVisitor;
    }

    @Override
    public long emulatorJudgmentWaitTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72cfbb052a7bd1ce6a8889b91ed2c6c1");
        if (proxyResult != null) {
            // The same unboxing rule applies: a patch must supply a Long, and a result of 500L
            // makes this method return 500 without reaching the delegate or the monitor.
            return (long)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime" , new String[0], "long");
        long originEmulatorJudgmentWaitTime = proxy.emulatorJudgmentWaitTime();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "emulatorJudgmentWaitTime" , new String[0], "long");
        return originEmulatorJudgmentWaitTime;
    }

    @Override
    public String getEmulatorType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b5d98cad01cf2c0a9161f4ec17c76de9");
        if (proxyResult != null) {
            // Reference return types are cast without unboxing, so a patch may leave null in
            // result and the caller then receives null.
            return (String)proxyResult.result;
        }
        // The return type is recorded by its fully qualified name, java.lang.String, while
        // primitives and arrays use their plain spelling such as "boolean" or "byte[]".
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType" , new String[0], "java.lang.String");
        String originEmulatorType = proxy.getEmulatorType();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getEmulatorType" , new String[0], "java.lang.String");
        return originEmulatorType;
    }

    @Override
    public byte[] getGPPacketData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92366eda7645e419ecdbd093b2a2ffda");
        if (proxyResult != null) {
            // The array is returned as the patch supplied it; no copy is made here, so the caller
            // and the patch hold the same array.
            return (byte[])proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData" , new String[0], "byte[]");
        // The delegate's array goes straight back to the caller, again with no copy made in this
        // wrapper.
        byte[] originGPPacketData = proxy.getGPPacketData();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketData" , new String[0], "byte[]");
        return originGPPacketData;
    }

    @Override
    public byte[] getGPPacketText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89366ee45183162e68ec965cfc639c94");
        if (proxyResult != null) {
            return (byte[])proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText" , new String[0], "byte[]");
        byte[] originGPPacketText = proxy.getGPPacketText();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getGPPacketText" , new String[0], "byte[]");
        return originGPPacketText;
    }

    @Override
    public int getIsEmulatorResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fc6977e14ab047353d7934ccbcab50e4");
        if (proxyResult != null) {
            return (int)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult" , new String[0], "int");
        int originIsEmulatorResult = proxy.getIsEmulatorResult();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getIsEmulatorResult" , new String[0], "int");
        return originIsEmulatorResult;
    }

    @Override
    public String getPayEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bcf39b06c31a6e24cb6a4435d6382346");
        if (proxyResult != null) {
            return (String)proxyResult.result;
        }
        // The monitor receives only names, never argument or result values; the value fetched on
        // the next line is not passed to onProxyApiExit.
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv" , new String[0], "java.lang.String");
        String originPayEnv = proxy.getPayEnv();
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "getPayEnv" , new String[0], "java.lang.String");
        return originPayEnv;
    }

    @Override
    public void isEmulator(ISecureEmulatorCallback callback) {
        // The callback goes into the argument array so the patch receives it; if the patch handles
        // the call, this wrapper neither passes the callback to the delegate nor invokes it, so
        // the patch alone decides whether the caller hears back.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, "af08b343bd98dc0361ae1ff79fe1d430");
        if (proxyResult != null) {
            // For void methods only the null test matters; whatever object sits in result is
            // ignored.
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
        // Any callback invocation happens inside the delegate; the exit notice follows as soon as
        // proxy.isEmulator returns, whether or not the callback has fired by then.
        proxy.isEmulator(callback);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulator" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
    }

    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {
        // Same shape as isEmulator, but with its own dispatch string and method name, so
        // PatchProxy and the monitor receive different identifiers for the two.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, "53ebbd32c430d893a1cd89175c7d9eb2");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
        proxy.isEmulatorBackUp(callback);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isEmulatorBackUp" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"}, "void");
    }

    @Override
    public void isFrameCapture(ISecureFrameCaptureCallBack callback) {
        // This overload passes a one-element array and the one below passes two; the parameter
        // type arrays given to the monitor differ the same way, and that is the only part of the
        // notices that tells the overloads apart, since the method name is shared.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, "9d2c9dcaab307b26c0c91b9146460d95");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"}, "void");
        proxy.isFrameCapture(callback);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"}, "void");
    }

    @Override
    public void isFrameCapture(ISecureFrameCaptureCallBack callback, long time) {
        // time is boxed into a Long so it fits the Object[]; a call with time 2000 gives the patch
        // {callback, Long 2000} and the delegate the primitive 2000.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { callback, new Long(time) }, this, changeQuickRedirect, false, "b67b1b7471e33594d860ab32d260b419");
        if (proxyResult != null) {
            return;
        }
        // "long" is listed as the second parameter type, matching the order of the arguments in
        // the array above.
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack", "long"}, "void");
        proxy.isFrameCapture(callback, time);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "isFrameCapture" , new String[] {"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack", "long"}, "void");
    }

    @Override
    public void reportRiskInfo(String riskInfo) {
        // riskInfo is passed along as given, null included; this wrapper does no check on it
        // before the patch or the delegate sees it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { riskInfo }, this, changeQuickRedirect, false, "acaf89506d537ee78199761ed5b1eaba");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo" , new String[] {"java.lang.String"}, "void");
        proxy.reportRiskInfo(riskInfo);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "reportRiskInfo" , new String[] {"java.lang.String"}, "void");
    }

    @Override
    public void setParams(String openSDKParams, String GSDKParams) {
        // Both strings go into the array in declaration order, openSDKParams first, matching the
        // order of the type names given to the monitor.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { openSDKParams, GSDKParams }, this, changeQuickRedirect, false, "42deb7b89a13398262af92d1c155810e");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams" , new String[] {"java.lang.String", "java.lang.String"}, "void");
        proxy.setParams(openSDKParams, GSDKParams);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setParams" , new String[] {"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void setPriority(int randomPriority) {
        // The array initializer autoboxes the int to an Integer; setPriority(7) hands PatchProxy
        // an array holding Integer 7, while the delegate gets the primitive.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { randomPriority }, this, changeQuickRedirect, false, "d8d4ad7e2c9b1e2af71860fc6f362c76");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority" , new String[] {"int"}, "void");
        proxy.setPriority(randomPriority);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setPriority" , new String[] {"int"}, "void");
    }

    @Override
    public void setUserInfo(int level, String SDKUserID, String GSDKUserId) {
        // level is autoboxed like the priority above; setUserInfo(3, "a", "b") yields an array of
        // Integer 3, "a" and "b" in that order.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { level, SDKUserID, GSDKUserId }, this, changeQuickRedirect, false, "38d3be5bdb9a655bac0b01398f19e25c");
        if (proxyResult != null) {
            return;
        }
        // The three parameter type names follow the argument order, int first, then the two
        // strings.
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo" , new String[] {"int", "java.lang.String", "java.lang.String"}, "void");
        proxy.setUserInfo(level, SDKUserID, GSDKUserId);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "setUserInfo" , new String[] {"int", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public GSDKError uploadPacketData(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, "05cc5d01da1cbde94b1f7b0398b77813");
        if (proxyResult != null) {
            // A patch supplies a GSDKError, or null, through result; the cast throws if result
            // holds any other type.
            return (GSDKError)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData" , new String[] {"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        // The delegate's error object is returned unchanged; beyond the exit notice this wrapper
        // neither inspects nor records it.
        GSDKError originUploadPacketData = proxy.uploadPacketData(data);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketData" , new String[] {"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        return originUploadPacketData;
    }

    @Override
    public GSDKError uploadPacketText(byte[] data) {
        // Differs from uploadPacketData only in its dispatch string and in the method name given
        // to the delegate and the monitor; the data array is passed through uncopied.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, "91ac5b7a504aa23c4ca73e1a216443db");
        if (proxyResult != null) {
            return (GSDKError)proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText" , new String[] {"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        GSDKError originUploadPacketText = proxy.uploadPacketText(data);
        proxy.moduleApiMonitor.onProxyApiExit("gameprotect:impl:DEFAULT", "com.bytedance.ttgame.module.gameprotect.api.ISecureService", "com.bytedance.ttgame.module.gameprotect.impl.SecureService", "uploadPacketText" , new String[] {"byte[]"}, "com.bytedance.ttgame.base.GSDKError");
        return originUploadPacketText;
    }
}
