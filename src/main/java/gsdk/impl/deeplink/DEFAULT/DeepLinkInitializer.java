/*
 * Sets up the deep-link SDK from an ITTShareDeepLinkConfig. init builds an IZlinkDepend adapter
 * over the config and several ModuleManager services, and wraps it with an executor, a network
 * client and an app-link callback into a ZlinkDependAbility. It then registers the clipboard,
 * switch and handler APIs on ZlinkApi and starts it. The adapter is built before the ability
 * because the ability embeds it, and the ability must exist before ZlinkApi.init. Every method
 * first offers its arguments to PatchProxy.proxy; when that returns a non-null result, that result
 * replaces the method's own body.
 */
package gsdk.impl.deeplink.DEFAULT;

import android.app.Application;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.HttpRequestException;
import com.bytedance.common.utility.NetworkClientProvider;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.deeplink.api.depend.ITTShareDeepLinkConfig;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ug.sdk.clipboard_handler.ClipboardApiImpl;
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.IZlinkDepend;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;
import com.bytedance.ug.sdk.deeplink.ZlinkDependAbility;
import com.bytedance.ug.sdk.deeplink.api.ClipboardApi;
import com.bytedance.ug.sdk.deeplink.api.DeepLinkHandlerApi;
import com.bytedance.ug.sdk.deeplink.api.DeepLinkSwitchApi;
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;
import com.bytedance.ug.sdk.fission_handler.FissionDeepLinkHandler;
import com.bytedance.ug.sdk.huawei_referrer.HuaweiReferrerApiImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeepLinkInitializer {
    /**
     * Passed to each PatchProxy.proxy call in the static methods of this class; each anonymous
     * class below declares its own field of the same name for the same purpose.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Resolved once, when the class loads, and shared by every adapter that createDepend returns;
     * the adapter's log method writes through it.
     */
    static IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Entry point. A null application or config makes it return quietly, with nothing registered
     * and nothing logged.
     */
    public static void init(Application application, ITTShareDeepLinkConfig config) {
        if (PatchProxy.proxy(new Object[]{application, config}, null, patchRedirect, true, "e5a725915353b7c4174ef30c00384c79") != null) {
            return;
        }
        if (application == null || config == null) {
            return;
        }

        // Built first because buildAbility embeds this adapter into the ability it returns.
        IZlinkDepend deepLinkDepend = createDepend(config);

        ZlinkDependAbility abilityBuilder = buildAbility(application, deepLinkDepend, config);

        // All three registerApi calls are chained on the same ZlinkApi instance, and init runs
        // last with the fully built ability.
        ZlinkApi.INSTANCE.registerApi(ClipboardApi.class, new ClipboardApiImpl())
                .registerApi(DeepLinkSwitchApi.class, new HuaweiReferrerApiImpl())
                .registerApi(DeepLinkHandlerApi.class, new FissionDeepLinkHandler())
                .init(abilityBuilder);
        // Reached only when init returns without throwing, so this line marks a completed setup.
        Log.i("initDeepLinkSdk", "initDeepLinkSdk success");
    }

    /**
     * The debug flag comes from ModuleManager. Auto-check and the forbidden-activity list come
     * from the config, and executor, network and app-link behaviour are supplied as anonymous
     * implementations.
     */
    private static ZlinkDependAbility buildAbility(Application application, IZlinkDepend deepLinkDepend, ITTShareDeepLinkConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, deepLinkDepend, config}, null, patchRedirect, true, "fca13a538db81af472e1cc099f7ba429");
        if (proxy != null) {
            return (ZlinkDependAbility) proxy.result;
        }
        return new ZlinkDependAbility.Builder()
                .withDebug(ModuleManager.INSTANCE.isDebug())
                .withApplication(application)
                .withAutoCheck(config.getAutoCheck())
                .withZlinkDepend(deepLinkDepend)
                .withService(IExecutor.class, new IExecutor() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void execute(Runnable runnable) {
                        if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "e65a827bcbeaaa432eec415b9e870f06") != null) {
                            return;
                        }
                        if (runnable != null) {
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
                        }
                    }
                })
                .withService(INetwork.class, new INetwork() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public String post(String url, Map<String, String> headers, byte[] body, long timeout, boolean compress, String contentType, boolean addCommonParams) throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, body, new Long(timeout), new Byte(compress ? (byte) 1 : (byte) 0), contentType, new Byte(addCommonParams ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "76e1109599eb985de1f894b98223440f");
                        if (proxy != null) {
                            return (String) proxy.result;
                        }
                        try {
                            // A new IRetrofit is created for this URL on each call. TTHttpApi then
                            // posts the raw body tagged with contentType, and addCommonParams is
                            // passed through unchanged.
                            IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(url);
                            return ModuleManager.INSTANCE.getService(TTHttpApi.class).doPost(retrofit, url, headers, new TTHttpApi.TTHttpBody(contentType, body), addCommonParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }

                    @Override
                    public String get(String url, Map<String, String> headers, boolean addCommonParams, long timeout) throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, new Byte(addCommonParams ? (byte) 1 : (byte) 0), new Long(timeout)}, this, patchRedirect, false, "2d95c5909416f751a45c3b7f9c51b083");
                        if (proxy != null) {
                            return (String) proxy.result;
                        }
                        // GET requests do not use the Retrofit path. They go through the default
                        // NetworkClientProvider client, and addCommonParams is the only option set
                        // on the request context.
                        NetworkClientProvider.RequestContext requestContext = new NetworkClientProvider.RequestContext();
                        requestContext.addCommonParams = addCommonParams;
                        return NetworkClientProvider.getDefault().get(url, headers, requestContext);
                    }
                })
                .withCallBackForAppLink(new CallBackForAppLink() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override 
                    public boolean dealWithSchema(String schema) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{schema}, this, patchRedirect, false, "693c92b6064bea42df02cdc8262afb78");
                        if (proxy != null) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        if (config.getCallBackForAppLink() == null) {
                            return false;
                        }
                        return config.getCallBackForAppLink().dealWithSchema(schema);
                    }

                    @Override 
                    public List<String> getHostList() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fa27f550711c8864a35bd350d24b0ab0");
                        if (proxy != null) {
                            return (List) proxy.result;
                        }
                        if (config.getCallBackForAppLink() == null) {
                            return null;
                        }
                        return config.getCallBackForAppLink().getHostList();
                    }
                })
                .withForbiddenActivityList(config.getForbiddenActivityList())
                .build();
    }

    /**
     * The adapter captures config and queries it again on every call, so it reflects whatever the
     * config returns at that moment. App and device ids are fetched from IMainInternalService on
     * each request.
     */
    private static IZlinkDepend createDepend(ITTShareDeepLinkConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "817da34ccf4199b96282450152c59100");
        if (proxy != null) {
            return (IZlinkDepend) proxy.result;
        }
        return new IZlinkDepend() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean isConfirmedPrivacy() {
                return true;
            }

            @Override
            public void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra) {
                if (PatchProxy.proxy(new Object[]{serviceName, new Integer(status), duration, extra}, this, patchRedirect, false, "d6881d604873e4fb5eda2fda3a376068") != null) {
                    return;
                }
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorStatusAndDuration(serviceName, status, duration, extra);
            }

            @Override 
            public void onEvent(String eventName, JSONObject params) {
                if (PatchProxy.proxy(new Object[]{eventName, params}, this, patchRedirect, false, "2ce009fd5d0c909b306fcbf594ae8348") != null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("onEvent success：eventName:");
                sb.append(eventName);
                sb.append(" jsonObject:");
                sb.append(params);
                Log.i("DeepLink", sb.toString());
                AppLogNewUtils.onEventV3(eventName, params);
            }

            @Override
            public void log(int level, String tag, String message, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{new Integer(level), tag, message, throwable}, this, patchRedirect, false, "90e97e70fbc24305cad70c32b114c1fb") != null) {
                    return;
                }
                DeepLinkInitializer.logService.d(tag, message);
            }

            @Override
            public List<String> getSchemeList() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b6eb88a415f879b6afd198467405551e");
                if (proxy != null) {
                    return (List) proxy.result;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("getSchemeList success SchemeList:");
                sb.append(config.getSchemeList());
                Log.i("DeepLink", sb.toString());
                return config.getSchemeList();
            }

            @Override 
            public List<String> getDeepLinkActivities() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0cd5e992d2732b9b917e8d85339019fa");
                if (proxy != null) {
                    return (List) proxy.result;
                }
                return config.getDeepLinkActivityList();
            }

            @Override 
            public boolean dealWithSchema(String schema) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{schema}, this, patchRedirect, false, "e127f03395184aa316020fa73d47e49d");
                if (proxy != null) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return !TextUtils.isEmpty(schema);
            }

            @Override 
            public boolean dealWithClipboard(boolean fromClipboard, String text) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(fromClipboard ? (byte) 1 : (byte) 0), text}, this, patchRedirect, false, "003deb61157c12999330405dbb2080ba");
                if (proxy != null) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only the clipboard text length is written to the system log before the config
                // decides.
                StringBuilder sb = new StringBuilder();
                sb.append("dealWithClipboard success text length:");
                // A null text is logged as length 0, so the log line cannot throw before the
                // config is consulted.
                sb.append(text == null ? 0 : text.length());
                Log.i("DeepLink", sb.toString());
                return config.dealWithClipboard(fromClipboard, text);
            }

            @Override 
            public long delayMillis() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6dadc7ad0a5ac8eea6d6dc01068b66f3");
                if (proxy != null) {
                    return ((Long) proxy.result).longValue();
                }
                return config.delayMillis();
            }

            @Override
            public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
                if (PatchProxy.proxy(new Object[]{serviceName, category, metric, extra}, this, patchRedirect, false, "6536ee4de4156e1a64ab7bac60a66a6d") != null) {
                    return;
                }
                ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorEvent(serviceName, category, metric, extra);
            }

            @Override 
            public String getAppId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1271e52c3ed864938b571b7cb27c6563");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
            }

            @Override 
            public String getDeviceId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "114bb49494e1be4d304eca14bdbbc0a9");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            }

            @Override
            public String getAppVersion() {
                return null;
            }

            @Override
            public long getUpdateVersionCode() {
                return 0L;
            }

            @Override 
            public List<String> getMonitorConfigUrl() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a13af9df71989fd814bd53f8c6266e93");
                if (proxy != null) {
                    return (List) proxy.result;
                }
                return DeepLinkInitializer.getMonitorSettingsUrls();
            }

            @Override 
            public List<String> getMonitorReportUrl() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a96caf57779a77fbdd381c6afaf230e0");
                if (proxy != null) {
                    return (List) proxy.result;
                }
                return DeepLinkInitializer.getMonitorReportUrls();
            }
        };
    }

    /**
     * Region is chosen in order: the cn flavor wins first, then America, then everything else, and
     * each branch adds two settings URLs. Under the cn flavor the result is always the cn pair,
     * even when I18nUtils.isAmerica() would be true. A new ArrayList is built on each call, so
     * callers may modify it.
     */
    public static List<String> getMonitorSettingsUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "50a9351079f460c75bb7139e2568b4d4");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList<String> urls = new ArrayList<>();
        if (FlavorUtilKt.isCnFlavor()) {
            urls.add("https://monitor-a.example/monitor/appmonitor/v2/settings");
            urls.add("https://settings-b.example/monitor/appmonitor/v2/settings");
        } else if (I18nUtils.isAmerica()) {
            urls.add("https://monitor-us.example/monitor/appmonitor/v2/settings");
            urls.add("https://api-us.example/monitor/appmonitor/v2/settings");
        } else {
            urls.add("https://monitor-intl.example/monitor/appmonitor/v2/settings");
            urls.add("https://api-intl.example/monitor/appmonitor/v2/settings");
        }
        return urls;
    }

    /**
     * The branch order is the same as for the settings URLs. The cn flavor gets four collect
     * endpoints, while the America and other branches get two each. A new list is built on each
     * call.
     */
    public static List<String> getMonitorReportUrls() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "f1d8abe8039606afa3d6e010f7b9b9da");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList<String> urls = new ArrayList<>();
        if (FlavorUtilKt.isCnFlavor()) {
            urls.add("https://monitor-a.example/monitor/collect/");
            urls.add("https://monitor-b.example/monitor/collect/");
            urls.add("https://monitor-c.example/monitor/collect/");
            urls.add("https://monitor-d.example/monitor/collect/");
        } else if (I18nUtils.isAmerica()) {
            urls.add("https://monitor-us.example/monitor/collect/");
            urls.add("https://api-us.example/monitor/collect/");
        } else {
            urls.add("https://monitor-intl.example/monitor/collect/");
            urls.add("https://api-intl.example/monitor/collect/");
        }
        return urls;
    }
}
