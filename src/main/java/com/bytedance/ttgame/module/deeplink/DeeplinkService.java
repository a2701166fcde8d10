/*
 * Adapts the SDK's deeplink interface onto ZlinkApi. onInit registers ZlinkApi with the
 * application lifecycle and uses Gson to parse the "deeplink" section of the SDK raw config into
 * DeepLinkSettings. Only when that yields settings does it pass DeepLinkInitializer an
 * ITTShareDeepLinkConfig. That object's getters read those settings, and its schema and clipboard
 * hooks forward to whatever DeeplinkCallback is registered when they fire. checkScheme,
 * parseNewIntent and reportLaunchLog hand their arguments to objects obtained from ZlinkApi, and
 * every overriding method wraps its body in onApiEnter/onApiExit on moduleApiMonitor.
 */
package com.bytedance.ttgame.module.deeplink;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.deeplink.api.callback.ProcessCustomParameter;
import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;
import com.bytedance.ttgame.module.deeplink.api.depend.ITTShareDeepLinkConfig;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;
import com.bytedance.ug.sdk.deeplink.m;
import com.google.gson.Gson;

import gsdk.impl.deeplink.DEFAULT.DeepLinkInitializer;
import gsdk.impl.deeplink.DEFAULT.DeepLinkSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class DeeplinkService implements IDeeplinkService {
    private List<ProcessCustomParameter> mCallbacks = new ArrayList<>();
    /**
     * Stays null until onInit parses a non-null settings object. The anonymous config built in
     * initShareDeepLinkConfig dereferences it on every getter call, so it has to be set before
     * that method runs.
     */
    private DeepLinkSettings deeplinkConfig;
    /**
     * May be set before or after onInit, because the hooks read this field when they fire. While
     * it is null, events are not forwarded, but the hooks still compute and return their boolean.
     */
    private DeeplinkCallback mdeeplinkCallback;
    /**
     * Public; Proxy__DeeplinkService records its proxy-level enter and exit events on this same
     * monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    public void onInit(final Application application, final SdkConfig sdkConfig) {
        // A null application returns before lifecycle registration and parsing, which leaves
        // deeplinkConfig null.
        if (application == null) {
            return;
        }
        // Lifecycle registration runs before config parsing and does not depend on it, so it
        // happens even when no deeplink settings exist.
        ZlinkApi.INSTANCE.registerLifeCycle(application);
        Timber.tag("DeeplinkInitConfig").v("onInit");
        // When the raw config has no "deeplink" key, optString falls back to the text of
        // JSONObject.NULL, which is "null". Gson parses that to a null object, so control takes
        // the null branch below.
        deeplinkConfig = new Gson().fromJson(sdkConfig.rawConfig.
                        optString("deeplink", JSONObject.NULL.toString()),
                DeepLinkSettings.class);
        if (deeplinkConfig == null) {
            Timber.tag("DeeplinkInitConfig").v("deeplinkConfig is null");
        } else {
            Timber.tag("DeeplinkInitConfig").v("initShareDeepLinkConfig");
            initShareDeepLinkConfig(application);
        }
    }

    /**
     * Precondition: deeplinkConfig is non-null, which onInit checks before calling this. The list
     * getters return the very list objects held by deeplinkConfig rather than new lists.
     */
    public void initShareDeepLinkConfig(Application application) {
        DeepLinkInitializer.init(application, new ITTShareDeepLinkConfig() {
            @Override
            public TTCallBackForAppLink getCallBackForAppLink() {
                return new TTCallBackForAppLink() {
                    @Override
                    public boolean dealWithSchema(String schema) {
                        Timber.tag("deeplinkCallback").v("dealWithSchema");
                        if (mdeeplinkCallback != null) {
                            mdeeplinkCallback.dealWithSchema(schema);
                        }
                        boolean justShow = !TextUtils.isEmpty(schema);
                        return justShow;
                    }

                    @Override
                    public List<String> getHostList() {
                        Timber.tag("deeplinkCallback").v("getHostList");
                        return deeplinkConfig.hostList;
                    }
                };
            }

            @Override
            public List<String> getForbiddenActivityList() {
                Timber.tag("deeplinkCallback").v("getForbiddenActivityList");
                return deeplinkConfig.forbiddenActivityList;
            }

            @Override
            public List<String> getSchemeList() {
                Timber.tag("deeplinkCallback").v("getSchemeList");
                return deeplinkConfig.schemaList;
            }

            @Override
            public List<String> getDeepLinkActivityList() {
                Timber.tag("deeplinkCallback").v("getForbiddenActivityList");
                return deeplinkConfig.deeplinkActivityList;
            }

            @Override
            public boolean getAutoCheck() {
                Timber.tag("deeplinkCallback").v("AutoCheck=" + deeplinkConfig.isAutoCheck);
                return deeplinkConfig.isAutoCheck;
            }

            @Override
            public boolean dealWithClipboard(boolean isHasSchema, String text) {
                Timber.tag("deeplinkCallback").v("dealWithClipboard");
                if (mdeeplinkCallback != null) {
                    mdeeplinkCallback.dealWithClipboard(isHasSchema, text);
                }
                // isHasSchema is only forwarded; the return depends solely on text being
                // non-empty, as in dealWithSchema.
                boolean justShow = !TextUtils.isEmpty(text);
                return justShow;
            }

            @Override
            public long delayMillis() {
                return deeplinkConfig.delayMillis;
            }
        });
    }

    @Override
    public void initDeeplinkCallback(DeeplinkCallback deeplinkCallback) {
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "initDeeplinkCallback", new String[]{"com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback"}, "void");
        Timber.tag("DeeplinkInitConfig").v("initDeeplinkCallback");
        // Replaces any earlier callback, and passing null stops forwarding from the hooks without
        // changing their return values.
        mdeeplinkCallback = deeplinkCallback;
        moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "initDeeplinkCallback", new String[]{"com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback"}, "void");
    }

    @Override
    public void checkScheme() {
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[]{}, "void");
        // Delegates to ZlinkApi's clipboard handler without a clipboard argument; the overload
        // below passes the caller's ClipData instead.
        ZlinkApi.INSTANCE.getClipboardHandler().c();
        moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[]{}, "void");
    }

    @Override
    public void checkScheme(ClipData clipData) {
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[]{"android.content.ClipData"}, "void");
        ZlinkApi.INSTANCE.getClipboardHandler().a(clipData);
        moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "checkScheme", new String[]{"android.content.ClipData"}, "void");
    }

    @Override
    public void parseNewIntent(Intent intent) {
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "parseNewIntent", new String[]{"android.content.Intent"}, "void");
        // The intent goes to ZlinkApi unchanged; this class does not read it.
        ZlinkApi.INSTANCE.parseNewIntent(intent);
        moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "parseNewIntent", new String[]{"android.content.Intent"}, "void");

    }

    @Override
    public void reportLaunchLog(Uri uri, String host) {
        moduleApiMonitor.onApiEnter("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "reportLaunchLog", new String[]{"android.net.Uri", "java.lang.String"}, "void");
        m launchLogManager = ZlinkApi.INSTANCE.getLaunchLogManager();
        if (uri.isOpaque()) {
            // The exit event also fires on this early return, so enter and exit stay paired.
            moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "reportLaunchLog", new String[]{"android.net.Uri", "java.lang.String"}, "void");
            return;
        }
        // launchLogManager.a(uri) is evaluated first, and its result becomes the first argument of
        // the four-argument call, with host passed through and null as the last argument.
        launchLogManager.a(launchLogManager.a(uri), uri, host, null);
        moduleApiMonitor.onApiExit("deeplink:impl:DEFAULT", "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService", "com.bytedance.ttgame.module.deeplink.DeeplinkService", "reportLaunchLog", new String[]{"android.net.Uri", "java.lang.String"}, "void");
    }
}
