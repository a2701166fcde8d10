/*
 * Acts as the share SDK's single runtime hub: it stores the host app's dependency implementations
 * taken from a ShareDepend and forwards SDK calls to them, returning null, false, -1 or doing
 * nothing when a delegate is missing. Channel keys are read lazily from the config provider's JSON
 * and cached per field. Feature values come from getConfigValue (remote config, then local config,
 * then a default), and most switches also AND in a local boolean set through the setters. Panels,
 * dialogs and toasts come from the host panelFactory first and from ShareChannelRegistry's
 * provider second. applyConfig has to run first, and most methods first hand the call to
 * PatchProxy, whose non-null result replaces the method body.
 */
package com.bytedance.ug.sdk.share.impl.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.callback.RecognizeCallback;
import com.bytedance.ug.sdk.share.api.depend.ActivityProvider;
import com.bytedance.ug.sdk.share.api.depend.AppInfoProvider;
import com.bytedance.ug.sdk.share.api.depend.ConfigProvider;
import com.bytedance.ug.sdk.share.api.depend.DialogHandler;
import com.bytedance.ug.sdk.share.api.depend.EventHandler;
import com.bytedance.ug.sdk.share.api.depend.EventReporter;
import com.bytedance.ug.sdk.share.api.depend.ImageLoader;
import com.bytedance.ug.sdk.share.api.depend.ImageTokenHandler;
import com.bytedance.ug.sdk.share.api.depend.PanelProvider;
import com.bytedance.ug.sdk.share.api.depend.PrefsProvider;
import com.bytedance.ug.sdk.share.api.depend.QrDecoder;
import com.bytedance.ug.sdk.share.api.depend.SdkSetting;
import com.bytedance.ug.sdk.share.api.depend.ShareCallback;
import com.bytedance.ug.sdk.share.api.depend.ShareDepend;
import com.bytedance.ug.sdk.share.api.depend.ShareHandler;
import com.bytedance.ug.sdk.share.api.depend.ThreadExecutor;
import com.bytedance.ug.sdk.share.api.depend.TokenHandler;
import com.bytedance.ug.sdk.share.api.depend.TokenInterceptor;
import com.bytedance.ug.sdk.share.api.depend.TokenRecognizer;
import com.bytedance.ug.sdk.share.api.depend.WatermarkHandler;
import com.bytedance.ug.sdk.share.api.entity.RecognizeParams;
import com.bytedance.ug.sdk.share.api.entity.ReportEntity;
import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.api.ui.ImagePanel;
import com.bytedance.ug.sdk.share.api.ui.MultiMediaPanel;
import com.bytedance.ug.sdk.share.api.ui.RecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.api.ui.SharePanelFactory;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.api.ui.TextPanel;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;
import com.bytedance.ug.sdk.share.impl.check.ShareChecker;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.manager.ShareChannelRegistry;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.manager.SharePanelRegistry;
import com.bytedance.ug.sdk.share.impl.network.thread.ThreadUtils;
import com.bytedance.ug.sdk.share.impl.network.utils.NetworkHelper;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;
import com.bytedance.ug.sdk.share.impl.utils.ActivityTracker;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists, reached through getInstance; the private constructor and the nested
 * holder stop other code from creating more, so every caller shares the cached keys, configs and
 * delegates below.
 */
public class ShareConfig {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call returns a non-null
     * result, the method returns it (or simply returns, for void methods) and skips its own logic.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tag for the info lines logged when no QR decoder or watermark handler can be found.
     */
    private static final String TAG = "ShareConfigManager";
    /**
     * Whole channel config from configProvider.getConfig(), loaded on the first getConfigString or
     * getConfigObject call that finds it null; nothing here clears it, so later changes in the
     * provider are not picked up once it is set.
     */
    private JSONObject cachedConfig;
    /**
     * Per-channel values filled lazily by their getters; an empty or null value makes the getter
     * look in the config again on its next call.
     */
    private String toutiaoKey;
    private String toutiaoSource;
    private String weiboKey;
    private String weiboDirectUrl;
    private String weiboScope;
    private String qqKey;
    private String wechatKey;
    private String zhifubaoKey;
    private String douyinKey;
    private String tiktokKey;
    private String feiliaoKey;
    private String duoshanKey;
    private String dingdingKey;
    private String facebookKey;
    private String twitterKey;
    private String twitterSecret;
    private String messengerKey;
    /**
     * Local on/off switches, on by default, changed only through the setters below; the is*Allowed
     * checks AND each switch with the matching config value, so turning a switch off here
     * overrides a remote true.
     */
    private boolean albumParseEnabled = true;
    private boolean qrcodeParseEnabled = true;
    private boolean hiddenWatermarkEnabled = true;

    private boolean textTokenEnabled = true;
    private boolean videoWatermarkEnabled = true;
    private boolean videoQrcodeParseEnabled = true;

    /**
     * Host delegates that applyConfig copies from ShareDepend; each stays null when applyConfig is
     * not called or the ShareDepend getter returns null, and the forwarding methods then fall
     * back.
     */
    private ImageLoader imageLoader;
    private ShareHandler panelHandler;
    private ConfigProvider configProvider;
    private TokenHandler tokenHandler;
    private ThreadExecutor threadExecutor;
    private EventHandler eventHandler;
    private AppInfoProvider appInfoProvider;
    private QrDecoder qrDecoder;
    private SdkSetting sdkSetting;
    private ActivityProvider activityProvider;
    private ShareCallback shareCallback;
    private EventReporter eventReporter;
    /**
     * Not set by applyConfig but by setTokenInterceptor; it can claim URLs before tokenHandler and
     * supplies the remote side of getConfigValue.
     */
    private TokenInterceptor tokenInterceptor;
    /**
     * Lazy caches for getConfigValue; localConfig can be reloaded through refreshLocalConfig, but
     * remoteConfig has no reset here and keeps the first non-null value it gets.
     */
    private JSONObject remoteConfig;
    private JSONObject localConfig;
    private WatermarkHandler watermarkHandler;
    private TokenRecognizer tokenRecognizer;
    private ImageTokenHandler imageTokenHandler;
    private PanelProvider panelFactory;
    private DialogHandler dialogHandler;
    private PrefsProvider prefsProvider;

    /**
     * debugMode is only ever set to true; a later applyConfig with debug off leaves it on.
     * shareSilent and shareAllowed are overwritten on every applyConfig with a non-null argument.
     */
    private boolean debugMode;
    private boolean shareSilent = false;
    private boolean shareAllowed = false;

    /**
     * Private so that ShareConfigHolder is the only place an instance is created.
     */
    private ShareConfig(){ }

    /**
     * Returns the holder's instance; class initialization of ShareConfigHolder runs once, on the
     * first access, so the object is built lazily and exactly once unless the patch hook returns a
     * different one.
     */
    public static ShareConfig getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5c37ff9394a767b71e1d2214f93e31a3");
        if (patchProxyResult != null) {
            return (ShareConfig) patchProxyResult.result;
        }
        return ShareConfigHolder.instance;
    }

    /**
     * Installs every host dependency at once; calling it again replaces all delegates, including
     * with nulls, but leaves cached keys, cachedConfig, remoteConfig and localConfig as they were.
     */
    public void applyConfig(ShareDepend shareDepend) {
        if (PatchProxy.proxy(new Object[]{shareDepend}, this, patchRedirect, false, "cd22f222e5ef4c480c0a6bd7799adb3c") != null) {
            return;
        }
        // The checker receives the argument before the null test, so it also sees a null
        // ShareDepend; the copy below is skipped in that case and earlier delegates stay in place.
        ShareChecker.getInstance().check(shareDepend);
        if (shareDepend != null) {
            imageLoader = shareDepend.getImageLoader();
            panelHandler = shareDepend.getPanelHandler();
            configProvider = shareDepend.getConfigProvider();
            tokenHandler = shareDepend.getTokenHandler();
            threadExecutor = shareDepend.getThreadExecutor();
            eventHandler = shareDepend.getEventHandler();
            appInfoProvider = shareDepend.getAppInfoProvider();
            sdkSetting = shareDepend.getSdkSetting();
            activityProvider = shareDepend.getActivityProvider();
            shareCallback = shareDepend.getShareCallback();
            qrDecoder = shareDepend.getQrDecoder();
            watermarkHandler = shareDepend.getWatermarkHandler();
            tokenRecognizer = shareDepend.getTokenRecognizer();
            imageTokenHandler = shareDepend.getImageTokenHandler();
            eventReporter = shareDepend.getEventReporter();
            panelFactory = shareDepend.getPanelFactory();
            dialogHandler = shareDepend.getDialogHandler();
            prefsProvider = shareDepend.getPrefsProvider();
            // Debug mode raises logging to level 2 and turns on ShareErrorUtils; neither is
            // switched back when a later call reports debug off.
            if (shareDepend.isDebugMode()) {
                debugMode = true;
                ShareLogger.setLogLevel(2);
                ShareErrorUtils.enabled = true;
            }
            // Unlike debugMode, these two flags follow the latest ShareDepend exactly, true or
            // false.
            shareSilent = shareDepend.isShareSilent();
            shareAllowed = shareDepend.isShareAllowed();
        }
    }

    /**
     * Lets the host panel handler claim a URL; with no handler the answer is false, meaning the
     * URL was not handled.
     */
    public boolean tryHandleUrl(Context context, String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, url}, this, patchRedirect, false, "bce56a8aed77431b7ee204f7490b8064");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        ShareHandler shareHandler = this.panelHandler;
        if (shareHandler != null) {
            return shareHandler.tryHandleUrl(context, url);
        }
        return false;
    }

    /**
     * Without a panel handler nothing happens and fileSaveCallback2 is not called, so a caller
     * waiting on it gets no result.
     */
    public void shareWithHandler(Activity activity, String[] permissions, ShareContent2 shareContent2, FileSaveCallback2 fileSaveCallback2) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, shareContent2, fileSaveCallback2}, this, patchRedirect, false, "35d649f0499cac96e0ad8ccfd4dc3c71") != null) {
            return;
        }
        ShareHandler shareHandler = this.panelHandler;
        if (shareHandler != null) {
            shareHandler.shareWithHandler(activity, permissions, shareContent2, fileSaveCallback2);
        }
    }

    /**
     * Looks up a top-level string in the channel config, loading the config first if needed; a
     * missing key gives "" from optString, which is turned into null, and any exception is printed
     * and also gives null.
     */
    public String getConfigString(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "71e851727e729ffdf04f7e4a1001a115");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        try {
            // The provider is asked again on each call while it keeps returning null, so a config
            // that becomes ready later is still picked up.
            if (this.cachedConfig == null && this.configProvider != null) {
                this.cachedConfig = this.configProvider.getConfig();
            }
            if (this.cachedConfig != null) {
                String optString = this.cachedConfig.optString(key);
                // Non-string values are converted to text by optString, so a numeric entry comes
                // back as its text form instead of null.
                if (!TextUtils.isEmpty(optString)) {
                    return optString;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Same loading as getConfigString, but returns the nested JSONObject under key; optJSONObject
     * gives null when the key is missing or holds something other than an object.
     */
    public JSONObject getConfigObject(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "7227e09f2be09bd3164f399688e75e09");
        if (patchProxyResult != null) {
            return (JSONObject) patchProxyResult.result;
        }
        try {
            if (this.cachedConfig == null && this.configProvider != null) {
                this.cachedConfig = this.configProvider.getConfig();
            }
            if (this.cachedConfig != null) {
                return this.cachedConfig.optJSONObject(key);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Cache-then-config getter over a top-level string; with config {"wechat":"abc"} the first
     * call stores and returns "abc", and later calls return the field without reading the config.
     */
    public String getWechatKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "051bca02e00afeada724aa33f5f9ee78");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.wechatKey)) {
            return this.wechatKey;
        }
        // When the lookup gives null, null is stored; TextUtils.isEmpty(null) is true, so the next
        // call reads the config again rather than treating the null as final.
        String configString = getConfigString("wechat");
        this.wechatKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey, reading the top-level string named in the
     * call below.
     */
    public String getQqKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "663d6bd4318c9ab43ceb1ad01f797824");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.qqKey)) {
            return this.qqKey;
        }
        String configString = getConfigString("qq");
        this.qqKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getDingdingKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "517bb686c961f22b55871fba1c56db63");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.dingdingKey)) {
            return this.dingdingKey;
        }
        String configString = getConfigString("dingding");
        this.dingdingKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getDouyinKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "55ef9fb360220b0fe75b272c8d26f7c8");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.douyinKey)) {
            return this.douyinKey;
        }
        String configString = getConfigString("douyin");
        this.douyinKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getTiktokKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "51c7afc6621b1b917fe7c388f006bbbb");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.tiktokKey)) {
            return this.tiktokKey;
        }
        String configString = getConfigString("tiktok");
        this.tiktokKey = configString;
        return configString;
    }

    /**
     * Reads "key" from the nested object under its channel entry; with {"weibo":{"key":"k1"}} it
     * caches and returns "k1", while a missing object or empty key returns null without writing
     * the field.
     */
    public String getWeiboKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c99605829cb5209cfde6f27a6b95b695");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.weiboKey)) {
            return this.weiboKey;
        }
        JSONObject configObject = getConfigObject("weibo");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("key"))) {
            return null;
        }
        // optString is called a second time here to get the value that the check above already
        // found non-empty.
        String optString = configObject.optString("key");
        this.weiboKey = optString;
        return optString;
    }

    /**
     * Reads "direct_url" from the same nested object getWeiboKey uses, caching only a non-empty
     * value.
     */
    public String getWeiboDirectUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6b9024199bf750e819cf14cc280ed48f");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.weiboDirectUrl)) {
            return this.weiboDirectUrl;
        }
        JSONObject configObject = getConfigObject("weibo");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("direct_url"))) {
            return null;
        }
        String optString = configObject.optString("direct_url");
        this.weiboDirectUrl = optString;
        return optString;
    }

    /**
     * Reads "scope" from that same nested object; an empty value is not cached, so each call
     * repeats the lookup until one appears.
     */
    public String getWeiboScope() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9c4f34b2372cdd5e9ff10008fa4e0bb9");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.weiboScope)) {
            return this.weiboScope;
        }
        JSONObject configObject = getConfigObject("weibo");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("scope"))) {
            return null;
        }
        String optString = configObject.optString("scope");
        this.weiboScope = optString;
        return optString;
    }

    /**
     * Nested-object getter like getWeiboKey, reading "key" from its own channel object.
     */
    public String getTwitterKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "028e1370ad0f85759c8f718da666a76c");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.twitterKey)) {
            return this.twitterKey;
        }
        JSONObject configObject = getConfigObject("twitter");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("key"))) {
            return null;
        }
        String optString = configObject.optString("key");
        this.twitterKey = optString;
        return optString;
    }

    /**
     * Reads "secret" from the same nested object as getTwitterKey; the two fields are cached
     * separately, so one can be filled while the other is still null.
     */
    public String getTwitterSecret() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "45ece9f4ead6ff9259d2368f96b24dc6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.twitterSecret)) {
            return this.twitterSecret;
        }
        JSONObject configObject = getConfigObject("twitter");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("secret"))) {
            return null;
        }
        String optString = configObject.optString("secret");
        this.twitterSecret = optString;
        return optString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getFeiliaoKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3c3aa29f44a6743ee5e01417e9282a35");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.feiliaoKey)) {
            return this.feiliaoKey;
        }
        String configString = getConfigString("feiliao");
        this.feiliaoKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getDuoshanKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5baf34413223666f74b19d925a655ea1");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.duoshanKey)) {
            return this.duoshanKey;
        }
        String configString = getConfigString("duoshan");
        this.duoshanKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getFacebookKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "224eb228b7dfa5f3a8659cb6eee9aef6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.facebookKey)) {
            return this.facebookKey;
        }
        String configString = getConfigString("facebook");
        this.facebookKey = configString;
        return configString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getMessengerKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e7de142dab398608657eb5be44ac34f6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.messengerKey)) {
            return this.messengerKey;
        }
        String configString = getConfigString("messenger");
        this.messengerKey = configString;
        return configString;
    }

    /**
     * Nested-object getter reading "key"; shares its object with getToutiaoSource but caches only
     * its own field.
     */
    public String getToutiaoKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "dd6b1478684537fb34243965cb7e054a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.toutiaoKey)) {
            return this.toutiaoKey;
        }
        JSONObject configObject = getConfigObject("toutiao");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("key"))) {
            return null;
        }
        String optString = configObject.optString("key");
        this.toutiaoKey = optString;
        return optString;
    }

    /**
     * Reads "source" from the same nested object as getToutiaoKey, returning null when it is
     * empty.
     */
    public String getToutiaoSource() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "30eab1c0378cb03691ac07dd7bb23603");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.toutiaoSource)) {
            return this.toutiaoSource;
        }
        JSONObject configObject = getConfigObject("toutiao");
        if (configObject == null || TextUtils.isEmpty(configObject.optString("source"))) {
            return null;
        }
        String optString = configObject.optString("source");
        this.toutiaoSource = optString;
        return optString;
    }

    /**
     * Same cache-then-config pattern as getWechatKey for another top-level channel string.
     */
    public String getZhifubaoKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4f34581976e93ba025a046ea00ff1607");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(this.zhifubaoKey)) {
            return this.zhifubaoKey;
        }
        String configString = getConfigString("zhifubao");
        this.zhifubaoKey = configString;
        return configString;
    }

    /**
     * Id reported by the token handler; null until applyConfig supplies one.
     */
    public String getHandlerId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c9e0fe114f91d87d0f3e607a82e59997");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        TokenHandler tokenHandler = this.tokenHandler;
        if (tokenHandler != null) {
            return tokenHandler.getId();
        }
        return null;
    }

    /**
     * False until applyConfig sets it from ShareDepend.isShareAllowed.
     */
    public boolean isShareAllowed() {
        return this.shareAllowed;
    }

    /**
     * The interceptor gets first refusal. When shouldHandle(url) is true, the token handler is
     * never called. With neither present, the result is null.
     */
    public String fetchString(int maxLength, String url) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url}, this, patchRedirect, false, "5a8134260ec419bddc3721c6aa307aaf");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Exceptions from either delegate are not caught here and pass to the caller through the
        // throws clause.
        if (this.tokenInterceptor != null && this.tokenInterceptor.shouldHandle(url)) {
            return this.tokenInterceptor.fetchString(maxLength, url);
        }
        TokenHandler tokenHandler = this.tokenHandler;
        if (tokenHandler != null) {
            return tokenHandler.fetchString(maxLength, url);
        }
        return null;
    }

    /**
     * Same routing as fetchString, with extra handed through unchanged to whichever delegate is
     * chosen; when neither exists the result is null and no exception is raised.
     */
    public String fetchStringWithExtra(int maxLength, String url, JSONObject extra) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, extra}, this, patchRedirect, false, "13d5a7574779b97fff85ea7a92bd3d73");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (this.tokenInterceptor != null && this.tokenInterceptor.shouldHandle(url)) {
            return this.tokenInterceptor.fetchStringWithExtra(maxLength, url, extra);
        }
        TokenHandler tokenHandler = this.tokenHandler;
        if (tokenHandler != null) {
            return tokenHandler.fetchStringWithExtra(maxLength, url, extra);
        }
        return null;
    }

    /**
     * Only the token handler maps errors to codes; the interceptor is not asked even when it did
     * the fetch. -1 is returned when there is no token handler.
     */
    public int getErrorCode(Throwable error) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, "3d90b7c60e3c5ac45fcdf5d57e5cd06c");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        TokenHandler tokenHandler = this.tokenHandler;
        if (tokenHandler != null) {
            return tokenHandler.getErrorCode(error);
        }
        return -1;
    }

    /**
     * Setting a non-null interceptor also refreshes NetworkHelper; setting null only clears the
     * field. Neither case clears remoteConfig, so values read from an earlier interceptor stay in
     * getConfigValue.
     */
    public void setTokenInterceptor(TokenInterceptor tokenInterceptor) {
        if (PatchProxy.proxy(new Object[]{tokenInterceptor}, this, patchRedirect, false, "7f492e995927dfad13ab97dbaddd4d48") != null) {
            return;
        }
        this.tokenInterceptor = tokenInterceptor;
        if (tokenInterceptor != null) {
            NetworkHelper.getInstance().refresh();
        }
    }

    public TokenInterceptor getTokenInterceptor() {
        return this.tokenInterceptor;
    }

    /**
     * Runs on the host executor's default path when one is set, otherwise on ThreadUtils.execute.
     */
    public void postTask(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "809b0fad53c6ea59654b903975c40661") != null) {
            return;
        }
        ThreadExecutor threadExecutor = this.threadExecutor;
        if (threadExecutor != null) {
            threadExecutor.execute(runnable);
        } else {
            ThreadUtils.execute(runnable);
        }
    }

    /**
     * With a host executor this uses executeBackground; without one it uses the same
     * ThreadUtils.execute as postTask, so the two methods then behave the same.
     */
    public void postBackgroundTask(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, patchRedirect, false, "2c8f19f65f11a720d35af5a0254ed48d") != null) {
            return;
        }
        ThreadExecutor threadExecutor = this.threadExecutor;
        if (threadExecutor != null) {
            threadExecutor.executeBackground(runnable);
        } else {
            ThreadUtils.execute(runnable);
        }
    }

    public EventHandler getEventHandler() {
        return this.eventHandler;
    }

    /**
     * Wraps the host loader to turn bad bitmaps into failures and report load time; with no
     * imageLoader it returns at once and neither callback method is ever invoked.
     */
    public void loadImage(final String url, final BitmapCallback bitmapCallback) {
        if (PatchProxy.proxy(new Object[]{url, bitmapCallback}, this, patchRedirect, false, "52b309420fc473f1fca8002269aea79b") != null || this.imageLoader == null) {
            return;
        }
        // Start time captured before the request so each report carries elapsed milliseconds; a
        // start at 1000 and a callback at 1250 reports 250.
        final long currentTimeMillis = System.currentTimeMillis();
        this.imageLoader.loadImage(url, new BitmapCallback() {
            // The wrapper has its own patch hook field, so its two callbacks can be patched apart
            // from loadImage.
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, "0596071c3038be16bcc9757b79c43951") != null) {
                    return;
                }
                // A null or recycled bitmap counts as failure, so callers only ever get a usable
                // bitmap through onSuccess.
                if (bitmap == null || bitmap.isRecycled()) {
                    if (bitmapCallback != null) {
                        bitmapCallback.onFailure();
                    }
                    // Result code 1 marks failure and 0 success; the report is sent after the
                    // caller's callback has run.
                    ShareEventReporter.reportResult(1, url, System.currentTimeMillis() - currentTimeMillis);
                    return;
                }
                if (bitmapCallback != null) {
                    bitmapCallback.onSuccess(bitmap);
                }
                ShareEventReporter.reportResult(0, url, System.currentTimeMillis() - currentTimeMillis);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "719c826873c1c0697b2164b1dcafeff8") != null) {
                    return;
                }
                // The caller's callback may be null; the failure is still reported with its
                // elapsed time.
                if (bitmapCallback != null) {
                    bitmapCallback.onFailure();
                }
                ShareEventReporter.reportResult(1, url, System.currentTimeMillis() - currentTimeMillis);
            }
        });
    }

    /**
     * Forwards to the host event reporter; without one the event is dropped.
     */
    public void reportEvent(String event, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, patchRedirect, false, "9bd1d092b94d61ba091aa3eec8cb674c") != null) {
            return;
        }
        EventReporter eventReporter = this.eventReporter;
        if (eventReporter != null) {
            eventReporter.reportEvent(event, params);
        }
    }

    /**
     * Passes the config and report URL lists through unchanged; dropped when no reporter is set.
     */
    public void reportEventDetails(Context context, String event, JSONObject params, List<String> configUrls, List<String> reportUrls) {
        if (PatchProxy.proxy(new Object[]{context, event, params, configUrls, reportUrls}, this, patchRedirect, false, "3fad700de7c0d625b08a2aa26d6499a3") != null) {
            return;
        }
        EventReporter eventReporter = this.eventReporter;
        if (eventReporter != null) {
            eventReporter.reportEventDetails(context, event, params, configUrls, reportUrls);
        }
    }

    /**
     * Uses the reporter's ReportEntity overload of reportEvent; dropped when no reporter is set.
     */
    public void reportEventWithEntity(String event, ReportEntity reportEntity) {
        if (PatchProxy.proxy(new Object[]{event, reportEntity}, this, patchRedirect, false, "be33e7aea7e3ddb2ca3439e90f166105") != null) {
            return;
        }
        EventReporter eventReporter = this.eventReporter;
        if (eventReporter != null) {
            eventReporter.reportEvent(event, reportEntity);
        }
    }

    /**
     * Sends a priority, tag and message triple to the reporter; dropped when no reporter is set.
     */
    public void reportEventCode(int priority, String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(priority), tag, msg}, this, patchRedirect, false, "7ad8d9e44bc74fa1f07bde18029049a0") != null) {
            return;
        }
        EventReporter eventReporter = this.eventReporter;
        if (eventReporter != null) {
            eventReporter.reportEventCode(priority, tag, msg);
        }
    }

    /**
     * Opening is left to the host app info provider; nothing happens without one.
     */
    public void openAppByUrl(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, patchRedirect, false, "269df9bd0909758eada16ba61873764b") != null) {
            return;
        }
        AppInfoProvider appInfoProvider = this.appInfoProvider;
        if (appInfoProvider != null) {
            appInfoProvider.openApp(context, url);
        }
    }

    /**
     * Null until applyConfig supplies an AppInfoProvider.
     */
    public String getAppId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "76bd0f0a9e4fce8eaaf15ffbb10a9625");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        AppInfoProvider appInfoProvider = this.appInfoProvider;
        if (appInfoProvider != null) {
            return appInfoProvider.getAppId();
        }
        return null;
    }

    /**
     * Null until applyConfig supplies an AppInfoProvider.
     */
    public String getAppSecret() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "daf8ec75a222dcd235da30563560fe6c");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        AppInfoProvider appInfoProvider = this.appInfoProvider;
        if (appInfoProvider != null) {
            return appInfoProvider.getAppSecret();
        }
        return null;
    }

    /**
     * Reads false when no SdkSetting has been given, so the SDK counts as disabled by default.
     */
    public boolean isSdkEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6b64774e6bcd478aed4aa79cde2b90ef");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        SdkSetting sdkSetting = this.sdkSetting;
        if (sdkSetting != null) {
            return sdkSetting.isEnabled();
        }
        return false;
    }

    /**
     * Taken from whichever activity getCurrentActivity finds; null when there is none.
     */
    public String getAppPackageName() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "079e1c02ad16b89f7e06e37b183b9311");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        Activity currentActivity = getCurrentActivity();
        return currentActivity != null ? currentActivity.getPackageName() : null;
    }

    /**
     * ActivityTracker's activity comes first; the host ActivityProvider is asked only when the
     * tracker has none.
     */
    public Activity getCurrentActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ac3d68ce5a438793cbddb732c68d7f9a");
        if (patchProxyResult != null) {
            return (Activity) patchProxyResult.result;
        }
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity == null && this.activityProvider != null) {
            currentActivity = this.activityProvider.getActivity();
        }
        return currentActivity;
    }

    /**
     * Forwards to the host share callback; without one fileSaveCallback is never called.
     */
    public void shareContentWithCallback(ShareContent2 shareContent2, String downloadUrl, String saveFilePath, String fileName, FileSaveCallback fileSaveCallback) {
        if (PatchProxy.proxy(new Object[]{shareContent2, downloadUrl, saveFilePath, fileName, fileSaveCallback}, this, patchRedirect, false, "4a56f2b48b85c66e1f7877a73bfd2740") != null) {
            return;
        }
        ShareCallback shareCallback = this.shareCallback;
        if (shareCallback != null) {
            shareCallback.shareWithCallback(shareContent2, downloadUrl, saveFilePath, fileName, fileSaveCallback);
        }
    }

    /**
     * Same as shareContentWithCallback without a file callback; no-op without a share callback.
     */
    public void shareContent(ShareContent2 shareContent2, String downloadUrl, String saveFilePath, String fileName) {
        if (PatchProxy.proxy(new Object[]{shareContent2, downloadUrl, saveFilePath, fileName}, this, patchRedirect, false, "5582deb8bb74b04130b271cba812d220") != null) {
            return;
        }
        ShareCallback shareCallback = this.shareCallback;
        if (shareCallback != null) {
            shareCallback.share(shareContent2, downloadUrl, saveFilePath, fileName);
        }
    }

    /**
     * Lookup order is remote config, then local config, then defaultValue. A key counts as present
     * even when its value is JSON null; opt then returns JSONObject.NULL instead of defaultValue.
     * Any error falls back to defaultValue. Callers cast the result, so a stored value of another type
     * throws ClassCastException in the caller, outside this method's catch.
     */
    public Object getConfigValue(String key, Object defaultValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, patchRedirect, false, "10715cd13480e7e449128e761c683de0");
        if (patchProxyResult != null) {
            return patchProxyResult.result;
        }
        try {
            // The interceptor is asked while remoteConfig is null, so a null answer is retried on
            // the next lookup.
            if (this.remoteConfig == null && this.tokenInterceptor != null) {
                this.remoteConfig = this.tokenInterceptor.getRemoteConfig();
            }
            if (this.remoteConfig != null && this.remoteConfig.has(key)) {
                return this.remoteConfig.opt(key);
            }
            // Local config is read only when the remote one lacks the key, and is then cached for
            // later calls.
            if (this.localConfig == null && this.appInfoProvider != null) {
                this.localConfig = this.appInfoProvider.getLocalConfig();
            }
            if (this.localConfig != null && this.localConfig.has(key)) {
                return this.localConfig.opt(key);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Replaces the cached local config with a fresh copy; without an AppInfoProvider the old cache
     * stays.
     */
    public void refreshLocalConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4491c9563a4f222115378667d068e385") != null || this.appInfoProvider == null) {
            return;
        }
        this.localConfig = this.appInfoProvider.getLocalConfig();
    }

    /**
     * Integer setting with default 0; the config value must be an Integer for the cast.
     */
    public int getDownloadSuccessShareDelay() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "177edf93baa1d16c4ec804122a57522b");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : ((Integer) getConfigValue("download_success_share_delay", 0)).intValue();
    }

    /**
     * Boolean setting that defaults to true when neither config has the key.
     */
    public boolean isGetShareInfoEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a370f296acadfdb8599e54b09ecf8e53");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_get_share_info", true)).booleanValue();
    }

    /**
     * Integer setting with default 3 when neither config has the key.
     */
    public int getSaveVideoShareDialogTimes() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cf69889e40456bc12aca9d2ea37326bd");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : ((Integer) getConfigValue("save_video_share_dialog_times", 3)).intValue();
    }

    /**
     * Integer setting with default -1 when neither config has the key.
     */
    public int getSaveVideoContinueShareDialogTimes() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "943b4e83259775b9ec465934e8fd9cfd");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : ((Integer) getConfigValue("save_video_continue_share_dialog_times", -1)).intValue();
    }

    /**
     * Boolean setting with default true; it has no local switch of its own.
     */
    public boolean isTokenEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a7f570424f55923ff3a45cb7d3be4e30");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_token", true)).booleanValue();
    }

    /**
     * The local switch is checked first; with it off the result is false and no config is read.
     * With it on and no key, the default true applies.
     */
    public boolean isHiddenWatermarkEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3232763ad35f9194f916329decba2690");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!this.hiddenWatermarkEnabled) {
            return false;
        }
        return ((Boolean) getConfigValue("enable_hidden_watermark", true)).booleanValue();
    }

    /**
     * Config half of isTextTokenAllowed, default true.
     */
    private boolean isTextTokenEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "14514fae7798d404a69e7c6cf23a8bbc");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_text_token", true)).booleanValue();
    }

    /**
     * Config half of isQrcodeParseAllowed, default true.
     */
    private boolean isQrcodeParseEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d3f94357c56b1787280e91985fa5c53e");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_qrcode_parse", true)).booleanValue();
    }

    /**
     * Config half of isVideoQrcodeAllowed, default true.
     */
    private boolean isVideoQrcodeParseEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b28cf48bf22b44ad4a4c7369fdd80088");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_video_qrcode_parse", true)).booleanValue();
    }

    /**
     * Same two-step rule as isHiddenWatermarkEnabled, gated by videoWatermarkEnabled and its own
     * config key.
     */
    public boolean isVideoHiddenWatermarkEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5ced049da11b94871ba31a15c01e746c");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!this.videoWatermarkEnabled) {
            return false;
        }
        return ((Boolean) getConfigValue("enable_video_hidden_watermark", true)).booleanValue();
    }

    /**
     * Config half of isAlbumParseAllowed, default true.
     */
    private boolean isAlbumParseEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1903e1f331907c1493d10f1439be32c4");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_album_parse", true)).booleanValue();
    }

    /**
     * True only when activityName exactly equals an entry of the disable_token_activities array. An
     * empty name, or a missing or empty array, gives false. The config value must be a JSONArray for
     * the cast. An entry that cannot be read is logged and skipped, and the scan continues.
     */
    public boolean isDisabledTokenActivity(String activityName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activityName}, this, patchRedirect, false, "107f0ea3ad2ad58496b98da1dcef074c");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        JSONArray jSONArray = (JSONArray) getConfigValue("disable_token_activities", null);
        if (jSONArray == null || jSONArray.length() == 0) {
            return false;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                if (activityName.equals(jSONArray.getString(i))) {
                    return true;
                }
            } catch (JSONException e) {
                ShareLogger.error(e.toString());
            }
        }
        return false;
    }

    /**
     * Uses the decoder from getQrDecoder, so a registry decoder wins over the one from
     * applyConfig; null and an info log when neither exists.
     */
    public String decodeQrCode(String imagePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imagePath}, this, patchRedirect, false, "318081e3953ba24b4a22965fd1cb1ea0");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (getQrDecoder() != null) {
            return getQrDecoder().decode(imagePath);
        }
        ShareLogger.info(TAG, "getQrDecodeStr() is null");
        return null;
    }

    /**
     * Asks the watermark handler for one video watermark setting by key; null and an info log when
     * no handler is found.
     */
    public String getVideoWatermarkConfig2(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "f61109401a767ac4fd0dc9ed1445f713");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (getWatermarkHandler() != null) {
            return getWatermarkHandler().getVideoWatermarkConfig(key);
        }
        ShareLogger.info(TAG, "getVideoWatermarkConfig() is null");
        return null;
    }

    /**
     * Passes the raw frame buffer and its width and height to the watermark handler for decoding;
     * null when no handler is found.
     */
    public String decodeVideoWatermark(ByteBuffer buffer, int width, int height) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{buffer, Integer.valueOf(width), Integer.valueOf(height)}, this, patchRedirect, false, "1aef830a0f8697b2fe410bf4735c1d56");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (getWatermarkHandler() != null) {
            return getWatermarkHandler().decodeWatermark(buffer, width, height);
        }
        ShareLogger.info(TAG, "getVideoWatermarkConfig() is null");
        return null;
    }

    /**
     * Forwards to the host recognizer; without one the callback is never called.
     */
    public void recognizeToken(String text, RecognizeParams recognizeParams, RecognizeCallback recognizeCallback) {
        if (PatchProxy.proxy(new Object[]{text, recognizeParams, recognizeCallback}, this, patchRedirect, false, "fc5a7647efabd3fb8e549423f99dd58f") != null) {
            return;
        }
        TokenRecognizer tokenRecognizer = this.tokenRecognizer;
        if (tokenRecognizer != null) {
            tokenRecognizer.recognize(text, recognizeParams, recognizeCallback);
        }
    }

    /**
     * False when no image token handler is found; otherwise the handler's answer.
     */
    public boolean showImageToken(Context context, ShareContent2 shareContent2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, shareContent2}, this, patchRedirect, false, "8b2a63f98fbe3e610be72d2a941c2037");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        ImageTokenHandler imageTokenHandler = getImageTokenHandler();
        if (imageTokenHandler != null) {
            return imageTokenHandler.showImageTokenDialog(context, shareContent2);
        }
        return false;
    }

    /**
     * Asks the image token handler to check for a token; no-op when none is found.
     */
    public void validateImageToken() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "65826a93448023ea4a2f6757c44dbeff") != null) {
            return;
        }
        ImageTokenHandler imageTokenHandler = getImageTokenHandler();
        if (imageTokenHandler != null) {
            imageTokenHandler.checkImageToken();
        }
    }

    /**
     * Hands a chosen media path to the image token handler; no-op when none is found.
     */
    public void checkSelectedMedia(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, "33513fbb64cb7e9e1c94e3629ae73428") != null) {
            return;
        }
        ImageTokenHandler imageTokenHandler = getImageTokenHandler();
        if (imageTokenHandler != null) {
            imageTokenHandler.checkSelectedMediaToken(path);
        }
    }

    /**
     * Integer setting with default 5 when neither config has the key.
     */
    public int getCacheAlbumImageNum() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "cf45a635135d81c23ec2d16126b7c100");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : ((Integer) getConfigValue("cache_album_image_num", 5)).intValue();
    }

    /**
     * The registry decoder comes first; the field set by applyConfig is used only when the
     * registry returns null, and the result is null when both are null.
     */
    private QrDecoder getQrDecoder() {
        QrDecoder qrDecoder;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7cf61c400b6575c59be96330d68ab65b");
        if (patchProxyResult != null) {
            return (QrDecoder) patchProxyResult.result;
        }
        QrDecoder qrDecoder2 = ShareChannelRegistry.getQrDecoder();
        return (qrDecoder2 == null && (qrDecoder = this.qrDecoder) != null) ? qrDecoder : qrDecoder2;
    }

    /**
     * Same precedence as getQrDecoder: registry handler first, applyConfig's handler second.
     */
    private WatermarkHandler getWatermarkHandler() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7f19ecb3e2829aa4cf314a44c5e19dfe");
        if (patchProxyResult != null) {
            return (WatermarkHandler) patchProxyResult.result;
        }
        WatermarkHandler watermarkHandler = ShareChannelRegistry.getWatermarkHandler();
        return (watermarkHandler == null && this.watermarkHandler != null) ? this.watermarkHandler : watermarkHandler;
    }

    /**
     * Same precedence as getQrDecoder: registry handler first, applyConfig's handler second.
     */
    private ImageTokenHandler getImageTokenHandler() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0581ae8cc819733fa8a23d569bbe755d");
        if (patchProxyResult != null) {
            return (ImageTokenHandler) patchProxyResult.result;
        }
        ImageTokenHandler imageTokenHandler = ShareChannelRegistry.getImageTokenHandler();
        return (imageTokenHandler == null && this.imageTokenHandler != null) ? this.imageTokenHandler : imageTokenHandler;
    }

    /**
     * The interceptor may claim the URL; when there is none or it returns false, the decoder field
     * from applyConfig opens it, not the registry lookup used by decodeQrCode.
     */
    public void openShareUrl(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, patchRedirect, false, "8e8a96b86dc1f39364e31965a1092dd9") != null) {
            return;
        }
        if (this.tokenInterceptor == null || !this.tokenInterceptor.handleUrl(activity, url)) {
            if (this.qrDecoder != null) {
                this.qrDecoder.openUrl(activity, url);
            }
        }
    }

    /**
     * Both the local switch and the config value must be true; the config is not read when the
     * switch is off.
     */
    public boolean isAlbumParseAllowed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "aa348cb529758fe062abd3859acb987b");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return this.albumParseEnabled && isAlbumParseEnabled();
    }

    /**
     * Both the local switch and the config value must be true; the config is not read when the
     * switch is off.
     */
    public boolean isQrcodeParseAllowed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ec842f15ecf25689ed4099a0b6d80bbe");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return this.qrcodeParseEnabled && isQrcodeParseEnabled();
    }

    /**
     * Both the local switch and the config value must be true; the config is not read when the
     * switch is off.
     */
    public boolean isVideoQrcodeAllowed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "50b7838ba9ef7ffb865ccef74728667f");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return this.videoQrcodeParseEnabled && isVideoQrcodeParseEnabled();
    }

    /**
     * True when either the general or the long-image watermark is on; with the local switch true,
     * enable_hidden_watermark false and enable_long_image_hidden_watermark true, the result is
     * true. With the local switch off both sides are false.
     */
    public boolean isHiddenWatermarkAllowed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "63508994ec3a3a9a32b590a6dc3f02e1");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return isHiddenWatermarkEnabled() || isLongImageHiddenWatermarkEnabled();
    }

    /**
     * Both the local switch and the config value must be true; the config is not read when the
     * switch is off.
     */
    public boolean isTextTokenAllowed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c7e425a0fdd566c0d1b1ea85c34c348f");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return this.textTokenEnabled && isTextTokenEnabled();
    }

    /**
     * Also gates isLongImageHiddenWatermarkEnabled; the checks read this field on each call, so a
     * change takes effect at once.
     */
    public void setHiddenWatermarkEnabled(boolean enabled) {
        this.hiddenWatermarkEnabled = enabled;
    }

    /**
     * Read on each isAlbumParseAllowed call, so a change takes effect at once.
     */
    public void setAlbumParseEnabled(boolean enabled) {
        this.albumParseEnabled = enabled;
    }

    /**
     * Read on each isQrcodeParseAllowed call, so a change takes effect at once.
     */
    public void setQrcodeParseEnabled(boolean enabled) {
        this.qrcodeParseEnabled = enabled;
    }

    /**
     * Read on each isTextTokenAllowed call, so a change takes effect at once.
     */
    public void setTextTokenEnabled(boolean enabled) {
        this.textTokenEnabled = enabled;
    }

    /**
     * Read on each isVideoHiddenWatermarkEnabled call, so a change takes effect at once.
     */
    public void setVideoWatermarkEnabled(boolean enabled) {
        this.videoWatermarkEnabled = enabled;
    }

    /**
     * Read on each isVideoQrcodeAllowed call, so a change takes effect at once.
     */
    public void setVideoQrcodeParseEnabled(boolean enabled) {
        this.videoQrcodeParseEnabled = enabled;
    }

    /**
     * A 0 from the host factory means it has no icon, so the registry provider is asked next; 0 is
     * returned when neither gives one.
     */
    public int getShareIconResource(SharePanelType sharePanelType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sharePanelType}, this, patchRedirect, false, "28e4035df32347a3c62ce565fc042066");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (this.panelFactory != null) {
            int shareIconResource = this.panelFactory.getShareIconResource(sharePanelType);
            if (shareIconResource != 0) {
                return shareIconResource;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getShareIconResource(sharePanelType);
        }
        return 0;
    }

    /**
     * An empty host text falls through to the registry provider; with no provider the result is
     * "", but a provider's own null is passed on as it is.
     */
    public String getShareIconText(SharePanelType sharePanelType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{sharePanelType}, this, patchRedirect, false, "2ed874ad322551711d8b2b2f1e27c992");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            String shareIconText = this.panelFactory.getShareIconText(sharePanelType);
            if (!TextUtils.isEmpty(shareIconText)) {
                return shareIconText;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        return panelProvider != null ? panelProvider.getShareIconText(sharePanelType) : "";
    }

    /**
     * Marks where the panel came from on shareContent2, which must not be null: "undefined" for
     * the host factory, "default" otherwise. "default" is set even when no registry provider
     * exists and null is returned.
     */
    public SharePanel getSharePanel(Activity activity, ShareContent2 shareContent2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent2}, this, patchRedirect, false, "c7f07bac97672c640db31072d15fb2fa");
        if (patchProxyResult != null) {
            return (SharePanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            SharePanel sharePanel = this.panelFactory.getSharePanel(activity);
            if (sharePanel != null) {
                shareContent2.setPanelSource("undefined");
                return sharePanel;
            }
        }
        shareContent2.setPanelSource("default");
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getSharePanel(activity);
        }
        return null;
    }

    /**
     * Same source marking and fallback as getSharePanel, but for the panel variant with a preview.
     */
    public SharePanel getSharePanelWithPreview(Activity activity, ShareContent2 shareContent2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent2}, this, patchRedirect, false, "3641462f3eee484d74916241f9bb7d3d");
        if (patchProxyResult != null) {
            return (SharePanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            SharePanel sharePanelWithPreview = this.panelFactory.getSharePanelWithPreview(activity);
            if (sharePanelWithPreview != null) {
                shareContent2.setPanelSource("undefined");
                return sharePanelWithPreview;
            }
        }
        shareContent2.setPanelSource("default");
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getSharePanelWithPreview(activity);
        }
        return null;
    }

    /**
     * Walks the factories registered in SharePanelRegistry in list order and returns the first
     * dialog created; null for a null or empty list or when every factory returns null.
     */
    public RecognizeTokenDialog findRecognizeTokenDialog(Activity activity, ShareContent3 shareContent3) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent3}, this, patchRedirect, false, "9d4e6deb21136bb491b0ee3978412338");
        if (patchProxyResult != null) {
            return (RecognizeTokenDialog) patchProxyResult.result;
        }
        ArrayList<SharePanelFactory> panelFactories = SharePanelRegistry.getInstance().getPanelFactories();
        if (panelFactories != null && panelFactories.size() > 0) {
            for (SharePanelFactory factory : panelFactories) {
                RecognizeTokenDialog createPanel = factory.createPanel(activity, shareContent3);
                if (createPanel != null) {
                    return createPanel;
                }
            }
        }
        return null;
    }

    /**
     * Host factory first, registry provider second; the SharePanelRegistry factories used by
     * findRecognizeTokenDialog are not consulted here.
     */
    public RecognizeTokenDialog getRecognizeTokenDialog(Activity activity, ShareContent3 shareContent3) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent3}, this, patchRedirect, false, "a99c6d146544780d66cb6faae2ab1c49");
        if (patchProxyResult != null) {
            return (RecognizeTokenDialog) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            RecognizeTokenDialog recognizeTokenDialog = this.panelFactory.getRecognizeTokenDialog(activity, shareContent3);
            if (recognizeTokenDialog != null) {
                return recognizeTokenDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getRecognizeTokenDialog(activity, shareContent3);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a panel.
     */
    public ImagePanel getShareTokenDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "0c1745e386625639442307538d891ab3");
        if (patchProxyResult != null) {
            return (ImagePanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            ImagePanel shareTokenDialog = this.panelFactory.getShareTokenDialog(activity);
            if (shareTokenDialog != null) {
                return shareTokenDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getShareTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a panel.
     */
    public MultiMediaPanel getSystemOptShareTokenDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "991a536203cb1d69f942ef26f2e10aae");
        if (patchProxyResult != null) {
            return (MultiMediaPanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            MultiMediaPanel systemOptShareTokenDialog = this.panelFactory.getSystemOptShareTokenDialog(activity);
            if (systemOptShareTokenDialog != null) {
                return systemOptShareTokenDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getSystemOptShareTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a panel.
     */
    public ChannelPanel getImageTokenDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "e4b1fa1832bdbfe88b9652d743c550b1");
        if (patchProxyResult != null) {
            return (ChannelPanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            ChannelPanel imageTokenDialog = this.panelFactory.getImageTokenDialog(activity);
            if (imageTokenDialog != null) {
                return imageTokenDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getImageTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a panel.
     */
    public VideoPanel getVideoGuideDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "00c8dbedcda2e4d657e2dddf877a8ccf");
        if (patchProxyResult != null) {
            return (VideoPanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            VideoPanel videoGuideDialog = this.panelFactory.getVideoGuideDialog(activity);
            if (videoGuideDialog != null) {
                return videoGuideDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getVideoGuideDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a panel.
     */
    public TextPanel getVideoShareDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "324581e0be6e3c2ecbb48192dba6f4bb");
        if (patchProxyResult != null) {
            return (TextPanel) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            TextPanel videoShareDialog = this.panelFactory.getVideoShareDialog(activity);
            if (videoShareDialog != null) {
                return videoShareDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getVideoShareDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a dialog.
     */
    public ShareDialog getDownloadProgressDialog(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "1f17d11af467a28f0560a2d08f587ae4");
        if (patchProxyResult != null) {
            return (ShareDialog) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            ShareDialog downloadProgressDialog = this.panelFactory.getDownloadProgressDialog(activity);
            if (downloadProgressDialog != null) {
                return downloadProgressDialog;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getDownloadProgressDialog(activity);
        }
        return null;
    }

    /**
     * Host factory first, registry provider second, null when neither gives a view.
     */
    public ShareWindow getShareProgressView(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "e07257258bd343f8c0cf334c710389e3");
        if (patchProxyResult != null) {
            return (ShareWindow) patchProxyResult.result;
        }
        if (this.panelFactory != null) {
            ShareWindow shareProgressView = this.panelFactory.getShareProgressView(activity);
            if (shareProgressView != null) {
                return shareProgressView;
            }
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            return panelProvider.getShareProgressView(activity);
        }
        return null;
    }

    /**
     * A true answer from the host factory means it showed the toast, so the registry provider is
     * not called; false passes the same arguments on.
     */
    public void showToast(Context context, ShareContent2 shareContent2, int code, int textRes) {
        if (PatchProxy.proxy(new Object[]{context, shareContent2, Integer.valueOf(code), Integer.valueOf(textRes)}, this, patchRedirect, false, "4759021c020418a203689050456fa40b") != null) {
            return;
        }
        if (this.panelFactory != null && this.panelFactory.showToast(context, shareContent2, code, textRes)) {
            return;
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            panelProvider.showToast(context, shareContent2, code, textRes);
        }
    }

    /**
     * Same hand-off as showToast, with an icon resource added.
     */
    public void showToastWithIcon(Context context, ShareContent2 shareContent2, int code, int iconRes, int textRes) {
        if (PatchProxy.proxy(new Object[]{context, shareContent2, Integer.valueOf(code), Integer.valueOf(iconRes), Integer.valueOf(textRes)}, this, patchRedirect, false, "51c78c242685c1f318c7e8074faa4ff6") != null) {
            return;
        }
        if (this.panelFactory != null && this.panelFactory.showToastWithIcon(context, shareContent2, code, iconRes, textRes)) {
            return;
        }
        PanelProvider panelProvider = ShareChannelRegistry.getPanelProvider();
        if (panelProvider != null) {
            panelProvider.showToastWithIcon(context, shareContent2, code, iconRes, textRes);
        }
    }

    /**
     * True as soon as any registered factory says it can show a panel; a factory that answers true
     * here can still return null from createPanel in findRecognizeTokenDialog.
     */
    public boolean canHandleRecognize(Activity activity, ShareContent3 shareContent3) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent3}, this, patchRedirect, false, "0acce9af427833bc419d522192ae9e55");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        ArrayList<SharePanelFactory> panelFactories = SharePanelRegistry.getInstance().getPanelFactories();
        if (panelFactories != null && panelFactories.size() > 0) {
            for (SharePanelFactory factory : panelFactories) {
                if (factory.canShowPanel(activity, shareContent3)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * False when no DialogHandler was given, so no dialog is shown by default.
     */
    public boolean shouldShowDialog(Activity activity, ShareContent3 shareContent3) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, shareContent3}, this, patchRedirect, false, "473eb285347dc1d09593fb0453c56299");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.dialogHandler != null) {
            return this.dialogHandler.shouldShow(activity, shareContent3);
        }
        return false;
    }

    /**
     * False when no DialogHandler was given.
     */
    public boolean shouldShowActivityGuide(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "c03592152360cd2015328c65b93d3098");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.dialogHandler != null) {
            return this.dialogHandler.shouldShowActivityGuide(activity);
        }
        return false;
    }

    /**
     * False when no DialogHandler was given.
     */
    public boolean shouldShowVideoGuide(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "a9f7450c088aafe506fabb79ec1338fd");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.dialogHandler != null) {
            return this.dialogHandler.shouldShowVideoGuide(activity);
        }
        return false;
    }

    /**
     * False when no DialogHandler was given.
     */
    public boolean shouldHandleDialog(RecognizeTokenDialog recognizeTokenDialog) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{recognizeTokenDialog}, this, patchRedirect, false, "ef01235f1444ca71c5d03a8a3c27f3bc");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (this.dialogHandler != null) {
            return this.dialogHandler.shouldHandle(recognizeTokenDialog);
        }
        return false;
    }

    /**
     * Lifecycle notice for the host DialogHandler; dropped when there is none.
     */
    public void notifyDialogShown(RecognizeTokenDialog recognizeTokenDialog, ShareContent3 shareContent3) {
        if (PatchProxy.proxy(new Object[]{recognizeTokenDialog, shareContent3}, this, patchRedirect, false, "d6ea01957b5ff8e185ffb59d929790e5") != null) {
            return;
        }
        if (this.dialogHandler != null) {
            this.dialogHandler.onShown(recognizeTokenDialog, shareContent3);
        }
    }

    /**
     * Lifecycle notice for the host DialogHandler; dropped when there is none.
     */
    public void notifyDialogDismissed(RecognizeTokenDialog recognizeTokenDialog, ShareContent3 shareContent3) {
        if (PatchProxy.proxy(new Object[]{recognizeTokenDialog, shareContent3}, this, patchRedirect, false, "a11be9a69a38060f20af3f5aa3f610d6") != null) {
            return;
        }
        if (this.dialogHandler != null) {
            this.dialogHandler.onDismissed(recognizeTokenDialog, shareContent3);
        }
    }

    /**
     * Passes the clicked action to the host DialogHandler; dropped when there is none.
     */
    public void notifyDialogAction(RecognizeTokenDialog recognizeTokenDialog, ShareClickType shareClickType, ShareContent3 shareContent3) {
        if (PatchProxy.proxy(new Object[]{recognizeTokenDialog, shareClickType, shareContent3}, this, patchRedirect, false, "7f8b4d97604c913b0792041095fe6f0d") != null) {
            return;
        }
        if (this.dialogHandler != null) {
            this.dialogHandler.onAction(recognizeTokenDialog, shareClickType, shareContent3);
        }
    }

    public void reportDialogResult(boolean success, String channel, String message) {
        // The boolean reaches the patch hook as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), channel, message}, this, patchRedirect, false, "0c6942e4be0161aeeb6463a7800fb3f4") != null) {
            return;
        }
        if (this.dialogHandler != null) {
            this.dialogHandler.onResult(success, channel, message);
        }
    }

    /**
     * True once any applyConfig call has turned debug on.
     */
    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Preferences come only from the host provider; null without one.
     */
    public SharedPreferences getPreferences(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, this, patchRedirect, false, "6df5274a79e588b76ae09832d425e719");
        if (patchProxyResult != null) {
            return (SharedPreferences) patchProxyResult.result;
        }
        if (this.prefsProvider != null) {
            return this.prefsProvider.getSharedPreferences(name);
        }
        return null;
    }

    /**
     * Value from the last applyConfig; false before it runs.
     */
    public boolean isShareSilent() {
        return this.shareSilent;
    }

    /**
     * String setting with default ""; the stored value must be a String for the cast.
     */
    public String getDefaultPanelList() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3748779f753f325a26839c2277fdba48");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return (String) getConfigValue("default_panel_list", "");
    }

    /**
     * String setting with default "" when neither config has the key.
     */
    public String getDefaultActShareInfoUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9729538f1e7090cfabfa02d96e13bb65");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return (String) getConfigValue("default_act_share_info_url", "");
    }

    /**
     * String setting with default "" when neither config has the key.
     */
    public String getDefaultTokenActReg() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "28467a82f6bdc9e9ae542691790d66fe");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return (String) getConfigValue("default_token_act_reg", "");
    }

    /**
     * String setting with default "" when neither config has the key.
     */
    public String getDefaultTokenPicReg() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "124ff72a9488de314cbe26159560dc84");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return (String) getConfigValue("default_token_pic_reg", "");
    }

    /**
     * String setting with default "" when neither config has the key.
     */
    public String getDefaultTokenVideoReg() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "24a550d6db054349fe054f2626d56348");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        return (String) getConfigValue("default_token_video_reg", "");
    }

    /**
     * Shares the hiddenWatermarkEnabled switch with isHiddenWatermarkEnabled but defaults to false
     * in config.
     */
    public boolean isLongImageHiddenWatermarkEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d6c7281f411e3a637ebd4c7a2260a421");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (!this.hiddenWatermarkEnabled) {
            return false;
        }
        return ((Boolean) getConfigValue("enable_long_image_hidden_watermark", false)).booleanValue();
    }

    /**
     * Integer setting with default 150 when neither config has the key.
     */
    public int getImageDownloadLoadingDelay() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fd30327165bbeed22b48f5fecfc36eb6");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return ((Integer) getConfigValue("image_download_loading_delay", 150)).intValue();
    }

    /**
     * Boolean setting with default false.
     */
    public boolean isNeedShortUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a8b96462cc727a4d7d6ce400de9d7108");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("need_short_url", false)).booleanValue();
    }

    /**
     * Boolean setting with default false.
     */
    public boolean isKeepOpenUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4c735bf8df289e12d06fdfb09e22ef2a");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("keep_open_url", false)).booleanValue();
    }

    /**
     * Boolean setting with default true.
     */
    public boolean isUseHostClipboard() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d42eda4aa2cdf0ffcee27757260cd669");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("use_host_clipboard", true)).booleanValue();
    }

    /**
     * Boolean setting with default false.
     */
    public boolean isNewTokenRuleEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b27bc0dc0fa1198dae0cb614dd80d356");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getConfigValue("enable_new_token_rule", false)).booleanValue();
    }

    /**
     * Goes through getInstance(), which gives this same object unless the patch hook returns
     * another; default true.
     */
    public boolean isDownloadDialogCancelEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6019d59abd0f522b74e65c106e7e3833");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getInstance().getConfigValue("enable_download_dialog_cancel", true)).booleanValue();
    }

    /**
     * Default false; read through getInstance() like isDownloadDialogCancelEnabled.
     */
    public boolean isDownloadDialogCancelTouchOutside() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f6357350d4766c8b195cee73402a4976");
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : ((Boolean) getInstance().getConfigValue("enable_download_dialog_cancel_touch_outside", false)).booleanValue();
    }

    /**
     * Color.parseColor turns the string into an ARGB int, so the default "#f85959" gives
     * 0xFFF85959; a bad string throws IllegalArgumentException here, outside getConfigValue's
     * catch.
     */
    public int getTokenButtonBgColor() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "192b812333a4fca7794ee3c3a2817bf8");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : Color.parseColor((String) getInstance().getConfigValue("token_button_bg_color", "#f85959"));
    }

    /**
     * Same parsing as getTokenButtonBgColor; the default "#ffffff" gives 0xFFFFFFFF, which is -1
     * as an int.
     */
    public int getTokenButtonTextColor() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d4b1f9b46e293c65d33d9c29e44590bc");
        return patchProxyResult != null ? ((Integer) patchProxyResult.result).intValue() : Color.parseColor((String) getInstance().getConfigValue("token_button_text_color", "#ffffff"));
    }

    /**
     * Converts a dp value to pixels using the app's display metrics. For example, 10 at
     * density 3.0 gives 30.0. Zero returns 0.0f without touching ShareManager's context.
     */
    @Deprecated
    public float getImageTokenLongImageOffsetY() {
        int intValue = ((Integer) getInstance().getConfigValue("image_token_long_image_offset_y", 0)).intValue();
        if (intValue != 0) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, intValue, ShareManager.getInstance().getContext().getResources().getDisplayMetrics());
        }
        return 0.0f;
    }

    /**
     * Holder whose class initialization creates the single ShareConfig on first access from
     * getInstance.
     */
    private static class ShareConfigHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Created when the holder class is first initialized, not when ShareConfig itself loads.
         */
        private static ShareConfig instance = new ShareConfig();
    }
}
