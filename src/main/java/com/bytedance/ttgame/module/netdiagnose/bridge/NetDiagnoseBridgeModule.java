/*
 * Exposes network diagnostics to web pages: network type, addresses, DNS lookup, ping and download
 * speed. There are two layers, and they meet in IWebViewService. The constructor registers four
 * Command objects under type 1. The @BridgeMethod entry points never call INetDiagnoseService
 * themselves; they pass an action name equal to a registered Command's name(), plus a map of
 * String params, to handleWebSyncAction or handleWebAsyncAction. The Commands query
 * INetDiagnoseService and answer with maps that carry an error_msg key on failure. getInfo returns
 * its result directly, while the three asynchronous actions end in sendJSEvent, which posts a
 * network.* event to the WebView.
 */
package com.bytedance.ttgame.module.netdiagnose.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.g;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class NetDiagnoseBridgeModule {
    /**
     * Serves as the name of the module logger created in the constructor and as the Timber tag in
     * the getInfo Command's catch block.
     */
    private static final String TAG = "NetDiagnoseBridgeModule";
    /**
     * Most methods here start by passing their arguments to PatchProxy.proxy with this field; a
     * non-null answer makes the method return at once, returning the proxied result where the
     * method has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static so the anonymous Commands and callbacks can reach it as
     * NetDiagnoseBridgeModule.logutil; it is assigned only in the constructor and only when
     * ISdkMonitorLogService is available.
     */
    private static IModuleLogger logutil;

    /**
     * Registers the four Command fields under type 1, the same type every bridge method passes
     * when it dispatches. When IWebViewService is absent, nothing is registered and each bridge
     * method falls back to its own null handling.
     */
    private void registerCommands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec8cc897060754d2e8135cda90ee2b10") != null) {
            return;
        }
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (iWebViewService != null) {
            iWebViewService.registerCommand(1, this.getInfo);
            iWebViewService.registerCommand(1, this.resolveHostName);
            iWebViewService.registerCommand(1, this.pingMethod);
            iWebViewService.registerCommand(1, this.downloadSpeedTest);
        }
    }

    /**
     * Java runs the field initializers before this body, so getInfo, resolveHostName, pingMethod
     * and downloadSpeedTest already hold their anonymous instances when registerCommands reads
     * them.
     */
    public NetDiagnoseBridgeModule() {
        registerCommands();
        // The logger is created after registration; that order is harmless because the Commands
        // log only when executed, not when registered.
        ISdkMonitorLogService iSdkMonitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (iSdkMonitorLogService != null) {
            logutil = iSdkMonitorLogService.newModuleLogger(TAG);
        }
    }

    /**
     * Synchronous entry point: the page gets the diagnostic snapshot as this method's return value
     * rather than through an event.
     */
    @BridgeMethod(privilege = "public", sync = "SYNC", value = "getInfo")
    public b getInfo(@BridgeContext d bridgeContext) {
        b bridgeResult;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "386eecc74f4825fd44dea22c1a2a07a3");
        if (proxy != null) {
            return (b) proxy.result;
        }
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (iWebViewService == null) {
            return b.b_3.a("webviewSerive not exists");
        }
        // Sends the bridge context's value, type 1 and the action name getInfo with no params, and
        // gets a plain map back on the same call.
        Map handleWebSyncAction = iWebViewService.handleWebSyncAction(bridgeContext.d(), 1, "getInfo", null);
        if (handleWebSyncAction != null) {
            if (handleWebSyncAction.get("error_msg") != null) {
                // The String cast sits inside the try, so an error_msg value that is not a String
                // still produces a result, built from the exception text instead.
                try {
                    bridgeResult = b.b_3.a((String) handleWebSyncAction.get("error_msg"));
                } catch (Exception e) {
                    bridgeResult = b.b_3.a(e.toString());
                }
            } else {
                bridgeResult = b.b_3.a(new JSONObject(handleWebSyncAction));
            }
            return bridgeResult;
        }
        // A null map from the sync action produces a result built from a null JSONObject rather
        // than an error.
        return b.b_3.a((JSONObject) null);
    }

    /**
     * Asynchronous: nothing is returned to the caller. The outcome arrives only as the
     * network.onResolveHostNameResult event, and every branch below sends that event.
     */
    @BridgeMethod("resolveHostName")
    public void resolveHostName(@BridgeContext d bridgeContext, @BridgeParam("hostName") String hostName) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, hostName}, this, changeQuickRedirect, false, "1e45d2cc6b69d224fd3ad6c7287704e6") != null) {
            return;
        }
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (iWebViewService != null) {
            // The params travel as a String-keyed map; the resolveHostName Command reads hostName
            // back from it under the same key.
            HashMap hashMap = new HashMap();
            hashMap.put("hostName", hostName);
            iWebViewService.handleWebAsyncAction(bridgeContext.d(), 1, "resolveHostName", hashMap, new IWebAidlResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String action, Object result) {
                    if (PatchProxy.proxy(new Object[]{action, result}, this, changeQuickRedirect, false, "6ce052ac7676bacb8f59060d0fcca709") != null) {
                        return;
                    }
                    // The result is handed to executor 0 before the event is built, so the map
                    // conversion and the sendJSEvent call run off the thread that invoked
                    // onResult.
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d3311feba210a4018a1b53df1ae73dc7") != null) {
                                return;
                            }
                            // A null result is what the Command sends when INetDiagnoseService is
                            // missing; the page still gets the event, with an empty object.
                            if (result == null) {
                                sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                                return;
                            }
                            Map map = (Map) result;
                            if (!map.isEmpty() && !map.containsKey("error_msg")) {
                                sendJSEvent("network.onResolveHostNameResult", new JSONObject(map));
                            } else {
                                sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                            }
                        }
                    });
                }

                @Override
                public void onError(String action, GSDKError error) {
                    if (PatchProxy.proxy(new Object[]{action, error}, this, changeQuickRedirect, false, "099663d3880b8133835d023e6729c814") != null) {
                        return;
                    }
                    // Failures reported through onError are logged and still end in an
                    // empty-object event, so the page gets an event on this path too.
                    NetDiagnoseBridgeModule.logutil.e(action, " error :" + error.toString());
                    sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                }
            });
            return;
        }
        // Without IWebViewService nothing is dispatched, but the page is still sent an empty event
        // so it is not left waiting.
        logutil.w("resolveHostName", "failed, because webviewService is null");
        sendJSEvent("network.onResolveHostNameResult", new JSONObject());
    }

    /**
     * Unlike the other two async bridge methods, the whole dispatch, including the IWebViewService
     * lookup, runs inside a task on executor 0 rather than on the calling thread.
     */
    @BridgeMethod("pingMethod")
    public void pingMethod(@BridgeContext d bridgeContext, @BridgeParam("hostName") final String hostName, @BridgeParam("count") final int count) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, hostName, new Integer(count)}, this, changeQuickRedirect, false, "e5c5cbc4f9950c232ff0a6314ae0148f") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "70349dd6f8468d67ffdbcfb3234b742c") != null) {
                    return;
                }
                IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
                if (iWebViewService != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("hostName", hostName);
                    // count is turned into a String because the params map carries strings; the
                    // pingMethod Command parses it back, so 4 becomes "4" and then 4 again.
                    hashMap.put("count", String.valueOf(count));
                    iWebViewService.handleWebAsyncAction(bridgeContext.d(), 1, "pingMethod", hashMap, new IWebAidlResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(String action, Object result) {
                            if (PatchProxy.proxy(new Object[]{action, result}, this, changeQuickRedirect, false, "f5e9f4b5b78415d569aca85d5da887ca") != null) {
                                return;
                            }
                            // Here the event is built on whichever thread delivered onResult, with
                            // no executor hop as in resolveHostName.
                            if (result == null) {
                                sendJSEvent("network.onPingResult", new JSONObject());
                                return;
                            }
                            NetDiagnoseBridgeModule.logutil.d(action, " result:" + result.toString());
                            Map map = (Map) result;
                            // A filled map is forwarded with hostName, connect_result, packet_loss
                            // and the four delay fields. A map holding error_msg, or one left
                            // empty because reading the ping result threw, becomes an empty
                            // object.
                            if (!map.isEmpty() && !map.containsKey("error_msg")) {
                                sendJSEvent("network.onPingResult", new JSONObject(map));
                            } else {
                                sendJSEvent("network.onPingResult", new JSONObject());
                            }
                        }

                        @Override
                        public void onError(String action, GSDKError error) {
                            if (PatchProxy.proxy(new Object[]{action, error}, this, changeQuickRedirect, false, "3a7caf08b826e44db1e4f000f898dec2") != null) {
                                return;
                            }
                            NetDiagnoseBridgeModule.logutil.e(action, " error :" + error.toString());
                            sendJSEvent("network.onPingResult", new JSONObject());
                        }
                    });
                    return;
                }
                // The missing-service fallback sends the same empty event as the error paths.
                NetDiagnoseBridgeModule.logutil.w("pingMethod", "failed, because webviewService is null");
                sendJSEvent("network.onPingResult", new JSONObject());
            }
        });
    }

    /**
     * Pages call this as downloadSpeed, but it dispatches under the action name downloadSpeedTest,
     * which matches the Command's name().
     */
    @BridgeMethod("downloadSpeed")
    public void downloadSpeedTest(@BridgeContext d bridgeContext, @BridgeParam("fileUrl") String fileUrl) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, fileUrl}, this, changeQuickRedirect, false, "e46ebd771d2a481fcfb60a79e75f5be6") != null) {
            return;
        }
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (iWebViewService != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("fileUrl", fileUrl);
            // The Command answers with fileUrl, download_time and download_file_size as strings,
            // or with null when INetDiagnoseService is missing.
            iWebViewService.handleWebAsyncAction(bridgeContext.d(), 1, "downloadSpeedTest", hashMap, new IWebAidlResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String action, Object result) {
                    if (PatchProxy.proxy(new Object[]{action, result}, this, changeQuickRedirect, false, "30147c34a0b27e023da8ef0218f1b93c") != null) {
                        return;
                    }
                    if (result == null) {
                        sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                        return;
                    }
                    // Logged at info level, where the ping path logs its result at debug level.
                    NetDiagnoseBridgeModule.logutil.i(action, " result:" + result.toString());
                    Map map = (Map) result;
                    // A failed download is not treated as an error: the Command reports it with
                    // download_time and download_file_size of "0", and that map is forwarded like
                    // a success.
                    if (!map.isEmpty() && !map.containsKey("error_msg")) {
                        sendJSEvent("network.onDownloadSpeedResult", new JSONObject(map));
                    } else {
                        sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                    }
                }

                @Override
                public void onError(String action, GSDKError error) {
                    if (PatchProxy.proxy(new Object[]{action, error}, this, changeQuickRedirect, false, "71dbecbfc7fe2715c805f252dedfa98e") != null) {
                        return;
                    }
                    NetDiagnoseBridgeModule.logutil.e(action, " error:" + error.toString());
                    sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                }
            });
            return;
        }
        logutil.w("downloadSpeedTest", "failed, because webviewService is null");
        sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
    }

    /**
     * Static, so the anonymous callbacks can call it without an outer instance. It returns
     * silently when IWebViewService is missing or the weakly held WebView has been collected, so
     * in those cases the event is dropped with no log.
     */
    private static void sendJSEvent(final String event, final JSONObject data) {
        if (PatchProxy.proxy(new Object[]{event, data}, null, changeQuickRedirect, true, "6cc2f2d6fbc7061cdbdbd1991ad7ca88") != null) {
            return;
        }
        IWebViewService iWebViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (iWebViewService == null) {
            return;
        }
        // Only a weak reference to the WebView is held; the WebView is read once here and captured
        // for the posted task.
        final WebView webView = iWebViewService.getWeakRefWebView().get();
        if (webView != null) {
            // Delivery runs on executor 3, separate from executor 0, which does the diagnostic
            // work.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "01b3563b33f8b92264726c2764b914d8") != null) {
                        return;
                    }
                    // Receives the event name, the payload and the WebView captured above. The
                    // names sent here are network.onResolveHostNameResult, network.onPingResult
                    // and network.onDownloadSpeedResult.
                    g.b_3.a(event, data, webView);
                }
            });
        }
    }

    /**
     * Synchronous Command that fills a String map with the device's current network state. An
     * exception in any lookup stops the filling, leaving the keys already put plus error_msg
     * holding the exception text.
     */
    private Command getInfo = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map execute(Context context, Map map) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, "92e7b0f7b93fd9f12a293953c47b8250");
            if (proxy != null) {
                return (Map) proxy.result;
            }
            INetDiagnoseService iNetDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
            HashMap hashMap = new HashMap();
            // The missing-service case reports through error_msg, the same key the getInfo bridge
            // method checks for.
            if (iNetDiagnoseService == null) {
                NetDiagnoseBridgeModule.logutil.w(name(), "getInfo failed, netDiagnoseService is null");
                hashMap.put("error_msg", "getInfo failed, netDiagnoseService is null");
                return hashMap;
            }
            try {
                // The network type is stored as its String form, so every value in this map is a
                // String.
                hashMap.put("network_type", String.valueOf(iNetDiagnoseService.getNetworkType(context)));
                IpAddressResult iPAddress = iNetDiagnoseService.getIPAddress(context);
                hashMap.put("ipv4_address", iPAddress.getIpv4Address());
                hashMap.put("ipv6_address", iPAddress.getIpv6Address());
                // Only an IPv4 gateway is queried; ipv6_gateway is always written as an empty
                // string.
                hashMap.put("ipv4_gateway", iNetDiagnoseService.getGatewayAddress(context));
                hashMap.put("ipv6_gateway", "");
                DnsAddressResult dnsList = iNetDiagnoseService.getDnsList(context);
                if (!dnsList.getIpv4Dns().isEmpty()) {
                    hashMap.put("ipv4_dns", dnsList.getIpv4Dns().get(0));
                } else {
                    hashMap.put("ipv4_dns", "");
                }
                if (!dnsList.getIpv6Dns().isEmpty()) {
                    hashMap.put("ipv6_dns", dnsList.getIpv6Dns().get(0));
                } else {
                    hashMap.put("ipv6_dns", "");
                }
                NetDiagnoseBridgeModule.logutil.i("NetDiagnoseInfo", String.valueOf(hashMap));
            } catch (Exception e) {
                // Logged through Timber rather than logutil; the getInfo bridge method turns
                // error_msg into an error result.
                Timber.tag(NetDiagnoseBridgeModule.TAG).w(e.toString(), new Object[0]);
                hashMap.put("error_msg", e.toString());
            }
            return hashMap;
        }

        @Override
        public String name() {
            return "getInfo";
        }
    };
    /**
     * Asynchronous Command that resolves the hostName param on executor 0. It answers through the
     * callback with null when INetDiagnoseService is missing, and with a map otherwise.
     */
    private Command resolveHostName = new AsyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void execute(Context context, final Map map, final IWebAidlResultCallback iWebAidlResultCallback) {
            if (PatchProxy.proxy(new Object[]{context, map, iWebAidlResultCallback}, this, changeQuickRedirect, false, "793cf5d764cc6e9b08422be25b983cd0") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6933dc8a7da390206506d8d02e3fe0a4") != null) {
                        return;
                    }
                    INetDiagnoseService iNetDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                    if (iNetDiagnoseService == null) {
                        NetDiagnoseBridgeModule.logutil.w("resolveHostName", "failed, because netDiagnoseService is null");
                        iWebAidlResultCallback.onResult("resolveHostName", null);
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    String hostName = (String) map.get("hostName");
                    // The finally block calls the callback even when resolving throws. In that
                    // case hashMap stays empty, which the bridge side turns into an empty event.
                    try {
                        try {
                            String[] resolveHostName = iNetDiagnoseService.resolveHostName(hostName);
                            if (resolveHostName.length > 0) {
                                hashMap.put("ip_address", resolveHostName[0]);
                            } else {
                                hashMap.put("ip_address", "");
                            }
                        } catch (Exception e) {
                            NetDiagnoseBridgeModule.logutil.w("resolveHostName -> exception : %s", e.toString());
                        }
                    } finally {
                        NetDiagnoseBridgeModule.logutil.i("resolveHostName", "params:" + hostName + " data:" + hashMap);
                        iWebAidlResultCallback.onResult("resolveHostName", hashMap);
                    }
                }
            });
        }

        @Override
        public String name() {
            return "resolveHostName";
        }
    };
    /**
     * Asynchronous Command that pings hostName count times on executor 0 and reports loss and
     * delay statistics through the callback.
     */
    private Command pingMethod = new AsyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void execute(Context context, final Map map, final IWebAidlResultCallback iWebAidlResultCallback) {
            if (PatchProxy.proxy(new Object[]{context, map, iWebAidlResultCallback}, this, changeQuickRedirect, false, "c783e81832160286f2ba5fd3bd9f0298") != null) {
                return;
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c09a830b8b48aa4a79177f9847d26c64") != null) {
                        return;
                    }
                    INetDiagnoseService iNetDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
                    if (iNetDiagnoseService == null) {
                        NetDiagnoseBridgeModule.logutil.w("pingMethod", "failed, because netDiagnoseService is null");
                        iWebAidlResultCallback.onResult("pingMethod", null);
                        return;
                    }
                    String hostName = (String) map.get("hostName");
                    // Parsing count and running the ping both happen before the try. The catch and
                    // the finally therefore cover only the reads from the PingIPResult, and an
                    // exception earlier leaves run without calling the callback.
                    int intValue = Integer.valueOf((String) map.get("count")).intValue();
                    PingIPResult pingMethod = iNetDiagnoseService.pingMethod(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), hostName, intValue);
                    HashMap hashMap = new HashMap();
                    try {
                        try {
                            float packetLoss = pingMethod.getPacketLoss();
                            hashMap.put("hostName", hostName);
                            // connect_result is true when packet_loss is below 1.0. For example, a
                            // loss of 0.25 gives true and a loss of 1.0 gives false.
                            hashMap.put("connect_result", Boolean.valueOf(packetLoss < 1.0f));
                            hashMap.put("packet_loss", Float.valueOf(packetLoss));
                            // The delay and deviation values are put exactly as PingIPResult
                            // returns them, not converted to strings as in the download result.
                            hashMap.put("min_delay", pingMethod.getMinDelay());
                            hashMap.put("max_delay", pingMethod.getMaxDelay());
                            hashMap.put("avg_delay", pingMethod.getAvgDelay());
                            hashMap.put("std_dev", pingMethod.getStddev());
                        } catch (Exception e) {
                            NetDiagnoseBridgeModule.logutil.w("pingMethod", "pingMethod -> exception : " + e.toString());
                        }
                    } finally {
                        NetDiagnoseBridgeModule.logutil.i("pingMethod", "params:" + hostName + " count:" + intValue + " data:" + hashMap);
                        // The callback gets the map whether or not reading the fields threw; a
                        // partial map keeps whatever keys were put before the exception.
                        iWebAidlResultCallback.onResult("pingMethod", hashMap);
                    }
                }
            });
        }

        @Override
        public String name() {
            return "pingMethod";
        }
    };
    /**
     * Asynchronous Command that runs on the caller's thread and leaves timing to
     * INetDiagnoseService.downloadSpeed, which reports back through onFinish. Unlike the other
     * Commands, it answers under an empty action name.
     */
    private Command downloadSpeedTest = new AsyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void execute(Context context, Map map, final IWebAidlResultCallback iWebAidlResultCallback) {
            if (PatchProxy.proxy(new Object[]{context, map, iWebAidlResultCallback}, this, changeQuickRedirect, false, "2cf44f31aabb2747220d04ec90eab678") != null) {
                return;
            }
            INetDiagnoseService iNetDiagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
            if (iNetDiagnoseService == null) {
                NetDiagnoseBridgeModule.logutil.w("downloadSpeedTest", "failed, because netDiagnoseService is null");
                iWebAidlResultCallback.onResult("", null);
                return;
            }
            // Read once and captured, so the finally log in onFinish can show the requested URL
            // alongside the result.
            final String fileUrl = (String) map.get("fileUrl");
            iNetDiagnoseService.downloadSpeed(context, fileUrl, new DownloadSpeedResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinish(DownloadSpeedResult downloadSpeedResult) {
                    if (PatchProxy.proxy(new Object[]{downloadSpeedResult}, this, changeQuickRedirect, false, "9efed6cd186b8cc741835552cfb97e5f") != null) {
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    try {
                        try {
                            // fileUrl is taken from the result rather than from the param, and is
                            // put before the success check, so it is present in both outcomes.
                            hashMap.put("fileUrl", downloadSpeedResult.getFileUrl());
                            if (downloadSpeedResult.isDownloadSuccess()) {
                                // Time and size are sent as decimal strings; a time of 1200 and a
                                // size of 524288 become "1200" and "524288".
                                hashMap.put("download_time", String.valueOf(downloadSpeedResult.getDownloadTime()));
                                hashMap.put("download_file_size", String.valueOf(downloadSpeedResult.getFileSize()));
                            } else {
                                // A failed download reports zeros instead of omitting the keys, so
                                // the page always receives the same three fields.
                                hashMap.put("download_time", "0");
                                hashMap.put("download_file_size", "0");
                            }
                        } catch (Exception e) {
                            NetDiagnoseBridgeModule.logutil.w("downloadSpeedTest", e.toString());
                        }
                    } finally {
                        NetDiagnoseBridgeModule.logutil.i("resolveHostName", "params:" + fileUrl + " data:" + hashMap);
                        // Called from the finally block, so the callback fires even if reading the
                        // result threw, in which case the map holds only what was put before the
                        // exception.
                        iWebAidlResultCallback.onResult("", hashMap);
                    }
                }
            });
        }

        @Override
        public String name() {
            return "downloadSpeedTest";
        }
    };
}
