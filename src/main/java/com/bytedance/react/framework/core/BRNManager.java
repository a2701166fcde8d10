/*
 * Acts as a single static hub through which the React framework layer reaches services that the
 * host app supplies. The host registers a LoggerHelper, a BRNActiveManager and a BRNExtendCallBack
 * through setters. These are stored in static fields, so every BRNManager instance sees the same
 * objects, including the one newInstance creates lazily. Nearly every public method first offers
 * its arguments to PatchProxy.proxy and returns that result whenever one comes back. Otherwise it
 * forwards to the registered callback or manager, and with nothing registered it returns a fixed
 * fallback such as an empty string, an empty collection, false, -1 or null. The setters must
 * therefore run before the other calls can return anything but fallbacks.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BRNManager {
    /**
     * Handed to every PatchProxy.proxy call below. No code in this class assigns it, so its value
     * is whatever is set on it from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Shared instance that newInstance creates on its first call. It stays null until then.
     */
    private static BRNManager mBRNAPIManager;
    /**
     * Stored and returned only. Nothing in this class logs through it.
     */
    private static LoggerHelper mBRNLogger;
    /**
     * Target of the three bundle requests. While it is null those requests do nothing, and the
     * ResultCallback passed to them is never invoked.
     */
    private static BRNActiveManager mBRNActiveManager;
    /**
     * Source of nearly every value in this class. While it is null, each method below falls back
     * to its own default or simply returns.
     */
    private static BRNExtendCallBack mBRNExtendCallBack;
    /**
     * Cache for the SharedPreferences read in getDeviceLevel. An empty string means "not loaded
     * yet", so a stored empty value is read again on every call.
     */
    private static String mSavedDeviceLevel = "";


    /**
     * Logging sink the host can plug in, with separate debug, info and error levels. This class
     * only holds it, so callers fetch it with getLogger and must check it for null.
     */
    public interface LoggerHelper {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }


    /**
     * Static entry point. It gives PatchProxy no arguments, null as the instance and true as the
     * static flag, whereas the instance methods below pass this and false. The instance is created
     * only on the first call, and later calls return the same object. Because all state is static,
     * a BRNManager built with new behaves the same as this one.
     */
    public static BRNManager newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3e6e0a2d82d872badd5a898c3aaaed85");
        if (proxy != null) {
            return (BRNManager) proxy.result;
        }
        if (mBRNAPIManager == null) {
            mBRNAPIManager = new BRNManager();
        }
        return mBRNAPIManager;
    }


    /**
     * Plain store with no PatchProxy check. Because the field is static, replacing the logger
     * affects every holder of a BRNManager.
     */
    public void setLogger(LoggerHelper logger) {
        mBRNLogger = logger;
    }


    public LoggerHelper getLogger() {
        return mBRNLogger;
    }

    /**
     * Plain store with no PatchProxy check. Passing null turns the three bundle requests below
     * back into no-ops.
     */
    public void setActiveActivtManager(BRNActiveManager manager) {
        mBRNActiveManager = manager;
    }

    /**
     * Pass-through: refreshType and callback go to the active manager unchanged. With no manager
     * set, the callback is never called, so a caller waiting on it gets no answer and no error.
     */
    public void getCommonBundle(String refreshType, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{refreshType, callback}, this, changeQuickRedirect, false, "b40e64a886287eda69e43932045dfeff") != null) {
            return;
        }
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getCommonBundle(refreshType, callback);
        }
    }

    /**
     * Same forwarding and no-manager behaviour as getCommonBundle, routed to the manager's
     * getActivityBundle.
     */
    public void getActivityBundle(String refreshType, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{refreshType, callback}, this, changeQuickRedirect, false, "c4f2c150fa08416de1680249ac4d2b0b") != null) {
            return;
        }
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getActivityBundle(refreshType, callback);
        }
    }

    /**
     * Same forwarding and no-manager behaviour as getActivityBundle, routed to the manager's V2
     * variant. The two versions are not linked here.
     */
    public void getActivityBundleV2(String refreshType, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{refreshType, callback}, this, changeQuickRedirect, false, "97071c73a41c5b800dcab81401dd660c") != null) {
            return;
        }
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getActivityBundleV2(refreshType, callback);
        }
    }

    /**
     * Applies to every later call on any instance. Passing null makes every method below return
     * its fallback again.
     */
    public void setExtendCallBack(BRNExtendCallBack extendCallBack) {
        mBRNExtendCallBack = extendCallBack;
    }

    /**
     * The fallback is a new empty Bundle on each call, so a caller can fill it without affecting
     * later callers.
     */
    public Bundle getCommonRiskInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6123c934fe09ad26445ba70c116f34b6");
        if (proxy != null) {
            return (Bundle) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonRiskInfo();
        }
        return new Bundle();
    }

    /**
     * Returns null, not an empty array, when no callback is registered, so callers must null-check
     * before indexing.
     */
    public String[] getVersionCode(String appId, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, key}, this, changeQuickRedirect, false, "1c82bb4d21063f66989c282f40339afd");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getVersionCode(appId, key);
        }
        return null;
    }

    /**
     * The fallback is a fresh two-element array holding 0 and 0. Callers reading indexes 0 and 1
     * stay in bounds even without a callback.
     */
    public int[] getFPSflag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "07c17c4e70bced2b2a2e7dd7779ef184");
        if (proxy != null) {
            return (int[]) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getFPSflag();
        }
        return new int[]{0, 0};
    }

    /**
     * Empty string, never null, when no callback is registered. The same holds for the host,
     * channel, token and version getters that follow.
     */
    public String getDefinedPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d032e6ed12264f898b17bd1648212f6d");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getDefinedPackageName();
        }
        return "";
    }

    /**
     * Forwarded unchanged, with an empty-string fallback.
     */
    public String getGumihoHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a3b22f85a550d130e1f75f514aeaea1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoHost();
        }
        return "";
    }

    /**
     * getChannel and getChannelOp map to separate callback methods and are not derived from each
     * other here.
     */
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "13974656d5d22610ee69bf8a47213758");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannel();
        }
        return "";
    }


    public String getChannelOp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5ff877d9f1aba993366556a3d3989539");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannelOp();
        }
        return "";
    }

    /**
     * An empty token is the only sign that no callback is registered. The method does not consult
     * isLogin.
     */
    public String getAccessToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "339d94c4f904b7fa70cd7ab102f57be8");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAccessToken();
        }
        return "";
    }

    /**
     * False when no callback is registered, so callers see a logged-out state by default.
     */
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "db158eb1098c356863a0125c7de7572d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isLogin();
        }
        return false;
    }

    /**
     * Returns whatever map the callback returns. With no callback it returns a fresh empty
     * HashMap, so key lookups on the result then yield null rather than throwing.
     */
    public HashMap getCommonInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ecd566122dbb2fc744dcd73cc098ccff");
        if (proxy != null) {
            return (HashMap) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonInfo();
        }
        return new HashMap();
    }

    /**
     * A new empty ArrayList when unregistered, so callers can iterate without a null check.
     */
    public List<Map<String, Object>> getPrefetchImage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4c198d85892600777d3d493f88789380");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getPrefetchImage();
        }
        return new ArrayList();
    }


    /**
     * Same fallback as getPrefetchImage, with HashMap-typed elements.
     */
    public List<HashMap<String, Object>> getPrefetchData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4a370e4c305978da139b3ac733a6c3eb");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getPrefetchData();
        }
        return new ArrayList();
    }

    /**
     * Looks up "ServerID" in the callback's common-info map. The value is cast to String, so it
     * must be a String or null; null and "" both fall through to "". For example, {"ServerID":
     * "1001"} yields "1001", and a missing key yields "". A registered callback must return a
     * non-null map here.
     */
    public String getServerID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b7e24d3e53e0d2a6af1cf1cb1bb8f0a1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            // Calls the callback's getCommonInfo directly rather than this class's getCommonInfo,
            // so a PatchProxy result for that method does not reach this lookup.
            Object serverID = mBRNExtendCallBack.getCommonInfo().get("ServerID");
            if (!TextUtils.isEmpty((String) serverID)) {
                return (String) serverID;
            }
        }
        return "";
    }

    /**
     * Same lookup and fallback as getServerID, using the key "RoleID".
     */
    public String getRoleID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba93dd8c40c60f264c1b10e72751c4dd");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            Object roleID = mBRNExtendCallBack.getCommonInfo().get("RoleID");
            if (!TextUtils.isEmpty((String) roleID)) {
                return (String) roleID;
            }
        }
        return "";
    }

    /**
     * Same lookup and fallback as getServerID, using the key "ServerName".
     */
    public String getServerName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a630377707d1108b2076e9d1807ceb5");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            Object serverName = mBRNExtendCallBack.getCommonInfo().get("ServerName");
            if (!TextUtils.isEmpty((String) serverName)) {
                return (String) serverName;
            }
        }
        return "";
    }

    /**
     * Same lookup and fallback as getServerID, using the key "RoleName".
     */
    public String getRoleName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f825fb0fcf9921092ef008d8e0f0cf0e");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            Object roleName = mBRNExtendCallBack.getCommonInfo().get("RoleName");
            if (!TextUtils.isEmpty((String) roleName)) {
                return (String) roleName;
            }
        }
        return "";
    }

    /**
     * Same lookup and fallback as getServerID, using the key "HostOpenID".
     */
    public String getHostOpenID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb3827f84dc52a8f704f2fb915a3d0ed");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            Object hostOpenID = mBRNExtendCallBack.getCommonInfo().get("HostOpenID");
            if (!TextUtils.isEmpty((String) hostOpenID)) {
                return (String) hostOpenID;
            }
        }
        return "";
    }

    /**
     * Same lookup and fallback as getServerID, using the key "HostRoleID". The six lookups share
     * one map but each reads it freshly on every call.
     */
    public String getHostRoleID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "42ecf7a905cf9660ddc1e0290a9f7300");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            Object hostRoleID = mBRNExtendCallBack.getCommonInfo().get("HostRoleID");
            if (!TextUtils.isEmpty((String) hostRoleID)) {
                return (String) hostRoleID;
            }
        }
        return "";
    }

    /**
     * Forwards the event name, params and reactTag unchanged. Without a callback the message is
     * dropped and the caller is not told.
     */
    public void sendMessageToGame(String eventName, Map params, String reactTag) {
        if (PatchProxy.proxy(new Object[]{eventName, params, reactTag}, this, changeQuickRedirect, false, "311f05ff4aea8715844a9a9bc76773dc") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMessageToGame(eventName, params, reactTag);
        }
    }

    public String getGumihoVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d5287d0b092f136a44d04cb831c0d11");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoVersion();
        }
        return "";
    }

    /**
     * Falls back to 1, not 0, when no callback is registered.
     */
    public int getBundleMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3f90350a84af827a7621ffd5d59cf1b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getBundleMode();
        }
        return 1;
    }

    /**
     * The exception and additionalInfo are only forwarded. Nothing here rethrows or logs them, so
     * with no callback the report is lost.
     */
    public void postReactException(Exception e, HashMap additionalInfo) {
        if (PatchProxy.proxy(new Object[]{e, additionalInfo}, this, changeQuickRedirect, false, "d6090173394e8a712f02b94719e1610e") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.postReactException(e, additionalInfo);
        }
    }

    /**
     * Two-argument overload that forwards to the callback's matching overload. It does not route
     * through the realTime variant below.
     */
    public void sendLog(String eventName, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{eventName, jsonObject}, this, changeQuickRedirect, false, "8817565f6614edb7e6107603fc44291e") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendLog(eventName, jsonObject);
        }
    }

    public void sendLog(boolean realTime, String eventName, JSONObject jsonObject) {
        // Each boolean argument in this class reaches PatchProxy boxed as a Byte of 1 or 0, since
        // the argument array holds objects.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(realTime ? (byte) 1 : (byte) 0), eventName, jsonObject}, this, changeQuickRedirect, false, "32e6954c1871bedd5f8ea4ce6a8294df") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendLog(realTime, eventName, jsonObject);
        }
    }

    /**
     * The callback's result is cast unchecked to T. The class builds nothing itself, so the result
     * is null when no callback is registered.
     */
    public <T> T createRetrofit(Class<T> tClazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tClazz}, this, changeQuickRedirect, false, "6c96a03ef8e3b1a21eff9704cdd32701");
        if (proxy != null) {
            return (T) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return (T) mBRNExtendCallBack.createRetrofit(tClazz);
        }
        return null;
    }

    /**
     * All twelve arguments are forwarded in their original order, with the four booleans packed as
     * bytes for PatchProxy. Returns null when no callback is registered, so callers must
     * null-check the NetworkCall.
     */
    public <T> NetworkCall requestNetwork(boolean isGet, boolean useReactUrl, String requestUrl, Map<String, Object> params, Map<String, String> headers, Map<String, Object> plugins, Class<T> tClass, Object jsonObject, Map<String, String> proxyInfo, String defaultValue, boolean downloadFile, boolean retry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isGet ? (byte) 1 : (byte) 0), Byte.valueOf(useReactUrl ? (byte) 1 : (byte) 0), requestUrl, params, headers, plugins, tClass, jsonObject, proxyInfo, defaultValue, Byte.valueOf(downloadFile ? (byte) 1 : (byte) 0), Byte.valueOf(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "23dfbc4964aefc09e6e15cdba8894acc");
        if (proxy != null) {
            return (NetworkCall) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.requestNetwork(isGet, useReactUrl, requestUrl, params, headers, plugins, tClass, jsonObject, proxyInfo, defaultValue, downloadFile, retry);
        }
        return null;
    }

    /**
     * Identical to requestNetwork plus timoutMap, which is passed through untouched. Only the
     * callback gives meaning to that map's keys.
     */
    public <T> NetworkCall requestNetworkWithTimeout(boolean isGet, boolean useReactUrl, String requestUrl, Map<String, Object> params, Map<String, String> headers, Map<String, Object> plugins, Class<T> tClass, Object jsonObject, Map<String, String> proxyInfo, String defaultValue, boolean downloadFile, boolean retry, HashMap timoutMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isGet ? (byte) 1 : (byte) 0), Byte.valueOf(useReactUrl ? (byte) 1 : (byte) 0), requestUrl, params, headers, plugins, tClass, jsonObject, proxyInfo, defaultValue, Byte.valueOf(downloadFile ? (byte) 1 : (byte) 0), Byte.valueOf(retry ? (byte) 1 : (byte) 0), timoutMap}, this, changeQuickRedirect, false, "9e32bea1bf1ee47b85b9f52644d27fb5");
        if (proxy != null) {
            return (NetworkCall) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.requestNetworkWithTimeout(isGet, useReactUrl, requestUrl, params, headers, plugins, tClass, jsonObject, proxyInfo, defaultValue, downloadFile, retry, timoutMap);
        }
        return null;
    }

    /**
     * Falls back to null, not "", unlike the string getters above, so callers must handle both
     * null and the callback's output.
     */
    public String encrypt(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "998ace8c0518751bb5786d2946488093");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.encrypt(json);
        }
        return null;
    }

    /**
     * Empty-string fallback, matching the other identifier getters.
     */
    public String getAppID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9913ce0aef5c7caafbded368a90e238b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppID();
        }
        return "";
    }

    /**
     * Null when unregistered. The same holds for both context getters below.
     */
    public Application getApplication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbc788c543878e3cbdf946620a329afa");
        if (proxy != null) {
            return (Application) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getApplication();
        }
        return null;
    }

    /**
     * Only forwards the url. Whatever parsing or navigation happens is done by the callback, and
     * nothing is returned here.
     */
    public void parserRoute(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "60bb61e25a1b4aa72002e1d654032d71") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.parserRoute(url);
        }
    }

    /**
     * A false result means either that no callback is registered or that the callback returned
     * false. The caller cannot tell the two apart.
     */
    public boolean downloadPackage(List<String> urls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, "8ffe4c7fd408404f1d44f9ebcbe02476");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.downloadPackage(urls);
        }
        return false;
    }

    /**
     * Meant to receive an activity result. The two ints are boxed for PatchProxy and all three
     * values reach the callback unchanged.
     */
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "e73438ff35443b40f98523ae6146b48c") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwarded as is. Without a callback the log entry is dropped.
     */
    public void sendMonitorCommonLog(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "dafb61b4c677efcdc8f283e74630ec9b") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMonitorCommonLog(jsonObject);
        }
    }

    /**
     * Empty-string fallback. This value and the one from getServerDeviceIdAgent come from separate
     * callback methods.
     */
    public String getServerDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7ddecfcc7cb67ce7982304a91e640c6b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceId();
        }
        return "";
    }

    public String getServerDeviceIdAgent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "166c201386dedfd11799d10ef94f13ac");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceIdAgent();
        }
        return "";
    }

    /**
     * The four values reach the callback in their original order. No check is made on any of the
     * JSON objects here.
     */
    public void reportMonitor(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{eventName, category, metric, extra}, this, changeQuickRedirect, false, "cbfd224eef9a6e46e3311555579e1d0e") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.reportMonitor(eventName, category, metric, extra);
        }
    }

    /**
     * Empty-string fallback, the same as getGlobalVersion and getGumihoVersion. Each of the three
     * maps to its own callback method.
     */
    public String getSDKVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfd761b695bb6ecc02385e0594c50f1f");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getSDKVersion();
        }
        return "";
    }

    /**
     * Returns the callback's boolean, or false when no callback is registered. The context and all
     * four values are passed through untouched.
     */
    public boolean showWebView(Context context, String url, String title, String data, boolean removeFrame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, title, data, Byte.valueOf(removeFrame ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf3a8d3f45adb02a7f73fb75b1e5e569");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.showWebView(context, url, title, data, removeFrame);
        }
        return false;
    }

    public String getGlobalVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62e54a118c01c43a3be74d0f7de5afd1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGlobalVersion();
        }
        return "";
    }

    /**
     * getApplicatonContext and getAppContext call different callback methods. getDeviceLevel uses
     * only this one.
     */
    public Context getApplicatonContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "319bc7d08fc3f6fff8f8013835971969");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getApplicatonContext();
        }
        return null;
    }

    /**
     * False without a callback. The same default applies to isCnFlavor, isSanbox and isBoe.
     */
    public boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "58992705c6c56a4fa76467c94293f2ac");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isDebug();
        }
        return false;
    }

    public Context getAppContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e8e0bfd505f4aeb9d2fbc17be01e722d");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppContext();
        }
        return null;
    }


    public boolean isCnFlavor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f82be57084f379c0de72e5b51754e471");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isCnFlavor();
        }
        return false;
    }

    public boolean isSanbox() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2894acc6ea495079f38fa499e2697abc");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isSanbox();
        }
        return false;
    }

    public boolean isBoe() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "960fa982d93ff3bdee67ae61d2c16d41");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isBoe();
        }
        return false;
    }

    /**
     * Forwards the exception and bundle. Nothing is thrown or logged here when no callback is
     * registered.
     */
    public void handleError(Exception e, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{e, bundle}, this, changeQuickRedirect, false, "9d1150c15987b3a4c36e07ac1c58c7ae") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleError(e, bundle);
        }
    }

    /**
     * Returns an int rather than a boolean, and -1 when no callback is registered.
     */
    public int isEmulator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce3ffd0476f9adfe6a5a212c56ff709e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isEmulator();
        }
        return -1;
    }

    /**
     * A fresh empty HashMap when unregistered, like getCommonInfo, so callers can add entries
     * without touching shared state.
     */
    public Map<String, Object> getCommonParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36656b2caf0faa33e0cb5e8c610bbc25");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonParams();
        }
        return new HashMap();
    }

    /**
     * Forwarded with no validation of either string.
     */
    public void logSceneEvent(String string, String label) {
        if (PatchProxy.proxy(new Object[]{string, label}, this, changeQuickRedirect, false, "b3f49df289dfbaa662aac3344edfe555") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEvent(string, label);
        }
    }


    /**
     * Forwarded. The class itself takes no measurement.
     */
    public void logMemoryUsage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e75946791706b0d05813f5aa5e47c08e") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logMemoryUsage();
        }
    }

    /**
     * logSceneStart and logSceneEnd are forwarded independently. This class keeps no record of
     * whether a scene is open, so pairing the two calls is up to the caller.
     */
    public void logSceneStart(Map<String, Object> maps) {
        if (PatchProxy.proxy(new Object[]{maps}, this, changeQuickRedirect, false, "bceca9155a62f391128492a03fa2b2e1") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneStart(maps);
        }
    }

    public void logSceneEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ef6a948a13462a169895b30b6fe9269f") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEnd();
        }
    }

    /**
     * A new empty Bundle when unregistered, the same as getCommonRiskInfo.
     */
    public Bundle getCommonDeviceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "30447648b808e2ee57cf90f31d9163ea");
        if (proxy != null) {
            return (Bundle) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonDeviceInfo();
        }
        return new Bundle();
    }

    /**
     * A non-empty value from the callback wins and bypasses the cache. Otherwise the cached
     * preference is used, loaded once from the "ReactKVConfig" preferences under "device_level".
     * For example, a callback value of "high" returns "high". A callback value of "" with no
     * stored key caches and returns "default". With no callback, the result is always "default".
     */
    public String getDeviceLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e28159889992f0c3887a428ef2116659");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Result used whenever no callback is registered or every source below yields an empty
        // value.
        String level = "default";
        if (mBRNExtendCallBack != null) {
            String deviceLevel = mBRNExtendCallBack.getDeviceLevel();
            if (TextUtils.isEmpty(deviceLevel)) {
                // Reads preferences only while the cache is empty, so after one successful
                // non-empty read later calls skip disk access.
                if (TextUtils.isEmpty(mSavedDeviceLevel)) {
                    Context context = mBRNExtendCallBack.getApplicatonContext();
                    // A null context leaves the cache empty, so the next call tries again.
                    if (context != null) {
                        // The stored value, or "default" if the key is absent. The result stays in
                        // the static field for the life of the process, so a later change to the
                        // stored preference is not picked up.
                        mSavedDeviceLevel = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).getString("device_level", "default");
                    }
                }

                // Guards against an empty stored value. In that case the result stays "default"
                // and the cache remains unloaded.
                if (!TextUtils.isEmpty(mSavedDeviceLevel)) {
                    level = mSavedDeviceLevel;
                }
            } else {
                level = deviceLevel;
            }
        }

        return level;
    }

    /**
     * Forwards to the callback's onShareStart. Without a callback the share never starts and the
     * ShareEventCallback is never invoked.
     */
    public void startShare(Activity activity, Map<String, Object> content, ShareEventCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, content, callback}, this, changeQuickRedirect, false, "e2aab33a63f2402c1fb016211d29d977") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.onShareStart(activity, content, callback);
        }
    }

    /**
     * Falls back to -1 when no callback is registered, the same as isEmulator.
     */
    public int getServerRegion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a498b9fd195defb2a64644b14a86a450");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerRegion();
        }
        return -1;
    }

    /**
     * Falls back to "en" rather than an empty string, unlike the other string getters.
     */
    public String getAppLanguage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c8f06173218fac4b033466db7584c337");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppLanguage();
        }
        return "en";
    }

    /**
     * Empty-string fallback.
     */
    public String getRegisterCountry() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c987886d43270ab99e72f5473da89c1");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getRegisterCountry();
        }
        return "";
    }

    /**
     * Forwards the activity, payData and listener unchanged. Without a callback the resultListener
     * is never invoked, so the caller gets no success or failure.
     */
    public void pay(Activity activity, HashMap<String, Object> payData, PayResultListener resultListener) {
        if (PatchProxy.proxy(new Object[]{activity, payData, resultListener}, this, changeQuickRedirect, false, "52385bed510bd143e51204bed16ff23e") != null) {
            return;
        }
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.pay(activity, payData, resultListener);
        }
    }

    /**
     * Empty-string fallback.
     */
    public String getInstallId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "69bc984edc54072cac657a6592a1c483");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getInstallId();
        }
        return "";
    }


    /**
     * False when no callback is registered.
     */
    public boolean astcSupport() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b3d0b95141cc6c0530c42734eaf9a8c2");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.astcSupport();
        }
        return false;
    }

    /**
     * Contract the host implements to supply values and actions. Each method is reached through
     * the BRNManager method of the same name, except onShareStart, which startShare invokes.
     * Beyond the plain forwards, BRNManager reads getCommonInfo for six String-or-null keys, and
     * it falls back to stored preferences when getDeviceLevel returns an empty value.
     */
    public interface BRNExtendCallBack {
        Bundle getCommonRiskInfo();

        String[] getVersionCode(String appId, String key);

        /**
         * Must return a non-null map whenever a callback is registered. BRNManager reads
         * "ServerID", "RoleID", "ServerName", "RoleName", "HostOpenID" and "HostRoleID" from it
         * and casts each value to String.
         */
        HashMap getCommonInfo();

        int[] getFPSflag();

        List<Map<String, Object>> getPrefetchImage();

        List<HashMap<String, Object>> getPrefetchData();

        String getDefinedPackageName();

        String getGumihoHost();

        String getChannelOp();

        String getChannel();

        boolean isLogin();

        String getAccessToken();

        String getGumihoVersion();

        void sendMessageToGame(String eventName, Map params, String reactTag);

        int getBundleMode();

        void postReactException(Exception e, HashMap additionalInfo);

        void sendLog(String eventName, JSONObject jsonObject);

        /**
         * Overload selected by BRNManager's three-argument sendLog. The two-argument form goes to
         * the other overload.
         */
        void sendLog(boolean realTime, String eventName, JSONObject jsonObject);

        <T> T createRetrofit(Class<T> tClazz);

        <T> NetworkCall requestNetwork(boolean isGet, boolean useReactUrl, String requestUrl, Map<String, Object> params, Map<String, String> headers, Map<String, Object> plugins, Class<T> tClass, Object jsonObject, Map<String, String> proxyInfo, String defaultValue, boolean downloadFile, boolean retry);

        <T> NetworkCall requestNetworkWithTimeout(boolean isGet, boolean useReactUrl, String requestUrl, Map<String, Object> params, Map<String, String> headers, Map<String, Object> plugins, Class<T> tClass, Object jsonObject, Map<String, String> proxyInfo, String defaultValue, boolean downloadFile, boolean retry, HashMap timoutMap);

        String encrypt(String json);

        String getAppID();

        Application getApplication();

        void parserRoute(String url);

        boolean downloadPackage(List<String> urls);

        void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

        void sendMonitorCommonLog(JSONObject jsonObject);

        String getServerDeviceId();

        String getServerDeviceIdAgent();

        void reportMonitor(String eventName, JSONObject category, JSONObject metric, JSONObject extra);

        String getSDKVersion();

        boolean showWebView(Context context, String url, String title, String data, boolean removeFrame);

        String getGlobalVersion();

        /**
         * Used directly by BRNManager.getDeviceLevel to open preferences. Returning null there
         * skips the stored level.
         */
        Context getApplicatonContext();

        boolean isDebug();

        Context getAppContext();

        boolean isCnFlavor();

        boolean isSanbox();

        boolean isBoe();

        void handleError(Exception e, Bundle bundle);

        int isEmulator();

        Map<String, Object> getCommonParams();

        void logSceneEvent(String string, String label);

        void logMemoryUsage();

        void logSceneStart(Map<String, Object> maps);

        void logSceneEnd();

        Bundle getCommonDeviceInfo();

        /**
         * A null or empty return makes BRNManager use the stored preference or "default" instead.
         */
        String getDeviceLevel();

        /**
         * Called from BRNManager.startShare under a different name.
         */
        void onShareStart(Activity activity, Map<String, Object> content, ShareEventCallback callback);

        int getServerRegion();

        String getAppLanguage();

        String getRegisterCountry();

        void pay(Activity activity, HashMap<String, Object> payData, PayResultListener resultListener);

        String getInstallId();

        boolean astcSupport();
    }
}
