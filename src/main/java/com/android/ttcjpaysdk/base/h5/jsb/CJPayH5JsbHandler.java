/*
 * Lets a web page in the payment H5 container call native code: each @BridgeMethod handler reads
 * its @BridgeParam values and acts on the host Activity, the H5View, or a service looked up from
 * CJPayServiceManager, and often answers through the bridge context it was given. Page outcomes
 * reach the host app in two ways: result codes set on CJPayCallBackCenter, and events posted on
 * CJPayEventBusHolder. Most handlers end with JsbEventReporter.reportInvoke, which gets the call
 * name, the page URL and a map of the inputs. The constructors set activity, h5View and
 * shareInfoProvider, and release() nulls them. Handlers use activity and h5View without null
 * checks, so release() must follow the last bridge call.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.CJPayCallBackCenter;
import com.android.ttcjpaysdk.base.eventbus.CJPayEventBusHolder;
import com.android.ttcjpaysdk.base.framework.ActivityStackManager;
import com.android.ttcjpaysdk.base.framework.event.AfterPaySceneEvent;
import com.android.ttcjpaysdk.base.framework.event.BindNewCardEvent;
import com.android.ttcjpaysdk.base.framework.event.ClosePageEvent;
import com.android.ttcjpaysdk.base.framework.event.ConflictExitEvent;
import com.android.ttcjpaysdk.base.framework.event.CreditPayNotifyEvent;
import com.android.ttcjpaysdk.base.framework.event.CJPayProcessEvent;
import com.android.ttcjpaysdk.base.framework.event.DeductionPageOperationEvent;
import com.android.ttcjpaysdk.base.framework.event.OpenAccountEvent;
import com.android.ttcjpaysdk.base.framework.event.PayNewCardEvent;
import com.android.ttcjpaysdk.base.framework.event.ResetCardPasswordEvent;
import com.android.ttcjpaysdk.base.framework.event.ResetPasswordEvent;
import com.android.ttcjpaysdk.base.framework.event.SelectNationalityEvent;
import com.android.ttcjpaysdk.base.framework.event.SmsCodeEvent;
import com.android.ttcjpaysdk.base.framework.event.TokenEvent;
import com.android.ttcjpaysdk.base.framework.event.ToastEvent;
import com.android.ttcjpaysdk.base.framework.event.UnionLoginFinishEvent;
import com.android.ttcjpaysdk.base.framework.event.VerifyCodeEvent;
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.h5.H5Navigator;
import com.android.ttcjpaysdk.base.h5.R;
import com.android.ttcjpaysdk.base.h5.UrlUtils;
import com.android.ttcjpaysdk.base.h5.bean.CJPayH5PageBean;
import com.android.ttcjpaysdk.base.h5.bean.H5InitTimeStats;
import com.android.ttcjpaysdk.base.h5.event.H5DataTypeEvent;
import com.android.ttcjpaysdk.base.h5.event.H5TokenEvent;
import com.android.ttcjpaysdk.base.h5.utils.CJPayH5UrlUtils;
import com.android.ttcjpaysdk.base.h5.utils.H5PrefetchManager;
import com.android.ttcjpaysdk.base.h5.utils.JsbEventReporter;
import com.android.ttcjpaysdk.base.h5.utils.PrefetchCallback;
import com.android.ttcjpaysdk.base.h5.utils.RealNamePasswordHolder;
import com.android.ttcjpaysdk.base.h5.view.H5View;
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager;
import com.android.ttcjpaysdk.base.network.JsonResultListener;
import com.android.ttcjpaysdk.base.network.StreamCallback;
import com.android.ttcjpaysdk.base.encrypt.EncryptFacade;
import com.android.ttcjpaysdk.base.log.CJPayLogger;
import com.android.ttcjpaysdk.base.serverevent.mssdk.MSReporter;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.settings.abtest.AbTestSettingsReader;
import com.android.ttcjpaysdk.base.settings.abtest.ExperimentValue;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayAlipayAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintStateCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFrontMyBankCardService;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayLoginService;
import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayRechargeService;
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayThirdPartyPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayWithdrawService;
import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;
import com.android.ttcjpaysdk.base.utils.CJPayThreadManager;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.android.ttcjpaysdk.base.utils.TransitionAnimUtils;
import com.android.ttcjpaysdk.network.CJPayLoginCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayJSBMethod;
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayAuthTokenResult;
import com.android.ttcjpaysdk.ttcjpayapi.OnTTCJPayMaskedPhoneResult;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNamePasswordCallback;
import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.ss.android.caijing.cjpay.env.permission.CJPayPermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CJPayH5JsbHandler {

    /**
     * Order status strings a page can send in the data of service "60". executeCloseAndCallback,
     * goMerchant and notifyOrderResult compare against the same literals: SUCCESS maps to 200,
     * REVIEWING and PROCESSING to 201, and the five failure states to 202.
     */
    public static final String STATUS_INIT = "INIT";
    public static final String STATUS_REVIEWING = "REVIEWING";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAIL = "FAIL";
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String STATUS_TIMEOUT = "TIMEOUT";
    public static final String STATUS_REEXCHANGE = "REEXCHANGE";
    /**
     * Path appended to CJPayParamsUtils.getH5BaseUrl() by openForgetPassH5. CARDS_PATH on the next
     * line is used the same way by openCardListH5.
     */
    public static final String FORGET_PASS_PATH = "/usercenter/bindphone/forgetPass";
    public static final String CARDS_PATH = "/usercenter/cards";
    /**
     * The page hosting the web view. disallowCapture, goMerchant, callHostApp, requestWXH5Payment
     * and prefetchData cast it to CJPayH5Activity, so those calls need that concrete type.
     */
    public Activity activity;
    public H5View h5View;
    /**
     * Optional source of the current page URL and of the mega object map. It is only set by the
     * three-argument constructor and is checked for null wherever it is read.
     */
    private H5BridgeContext shareInfoProvider;
    public HashMap<String, ICJPayJSBMethod> jsbMethods = new HashMap<>();

    /**
     * With this constructor shareInfoProvider stays null. setShareInfo and getShareInfo then
     * cannot fall back to a page URL, and getMegaObject always takes its b_3.b() path.
     */
    public CJPayH5JsbHandler(Activity activity, H5View mWebView) {
        this.activity = activity;
        this.h5View = mWebView;
    }

    public CJPayH5JsbHandler(Activity activity, H5View mWebView, H5BridgeContext shareInfoProvider) {
        this.activity = activity;
        this.h5View = mWebView;
        this.shareInfoProvider = shareInfoProvider;
    }

    /**
     * Null until the first ttcjpay.setShareInfo call. Later calls overwrite the same five keys in
     * this one map, so the latest values win.
     */
    private HashMap<String, String> shareParams;

    /**
     * Returns the stored share values once a page has set them. Before that it builds a default of
     * {"platform":"share_native"}, plus "url" when a provider is present. A JSONException while
     * building the default is swallowed, so the caller may get an object with only some keys.
     */
    public JSONObject getShareInfo() {
        JSONObject jsonObject;
        if (shareParams != null) {
            jsonObject = new JSONObject(shareParams);
        } else {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("platform", "share_native");
                if (shareInfoProvider != null) {
                    jsonObject.put("url", shareInfoProvider.getUrl());
                }
            } catch (Exception e) {

            }
        }
        return jsonObject;
    }

    /**
     * Drops the references to the page, view and provider so this handler does not keep them
     * alive. Any bridge call made after this would dereference the null h5View.
     */
    public void release() {
        this.activity = null;
        this.h5View = null;
        shareInfoProvider = null;
    }

    /**
     * Stores share metadata for getShareInfo to return later. platform defaults to "share_native"
     * when the page leaves it out.
     */
    @BridgeMethod("ttcjpay.setShareInfo")
    public void setShareInfo(
            @BridgeContext com.bytedance.sdk.bridge.model.d iJsBridgeContext,
            @BridgeParam(value = "platform", defaultString = "share_native") String platform,
            @BridgeParam("title") String title,
            @BridgeParam("desc") String desc,
            @BridgeParam("image") String image,
            @BridgeParam("url") String url
    ) {
        try {
            if (shareParams == null) {
                shareParams = new HashMap<>();
            }

            // An empty url is replaced by the provider's current page URL before storing, so
            // shared links point at the page that is showing. Example: url "" with a provider
            // whose URL is U stores and reports U.
            if (TextUtils.isEmpty(url) && (shareInfoProvider != null)) {
                url = shareInfoProvider.getUrl();
            }

            shareParams.put("platform", platform);
            shareParams.put("title", title);
            shareParams.put("desc", desc);
            shareParams.put("image", image);
            shareParams.put("url", url);

            // When all puts succeed, the context gets b_3.a(); an exception sends it b_3.b()
            // instead.
            iJsBridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a());
        } catch (Exception e) {
            iJsBridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        }
        // The report map is built outside the try, so the call is reported even if storing failed.
        // It records url after the provider substitution above.
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("title", title);
        params.put("desc", desc);
        params.put("image", image);
        params.put("url", url);

        JsbEventReporter.reportInvoke("ttcjpay.setShareInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Looks up a JSON object that the provider holds under the given id. The reply only has a
     * payload when the id is non-empty, the provider and its map exist, and the stored value is
     * present.
     */
    @BridgeMethod("ttcjpay.getMegaObject")
    public void getMegaObject(@BridgeContext com.bytedance.sdk.bridge.model.d iJsBridgeContext,
                              @BridgeParam("id") String id) {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(id) && (shareInfoProvider != null) && (shareInfoProvider.getMegaJSONObjectMap() != null)) {
                // The map value is cast to JSONObject. A value of another type throws
                // ClassCastException, which the catch below turns into the b_3.b() reply.
                jsonObject = (JSONObject) shareInfoProvider.getMegaJSONObjectMap().get(id);
            }

            if (jsonObject != null) {
                iJsBridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            } else {
                iJsBridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
            }
        } catch (Exception e) {
            iJsBridgeContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        JsbEventReporter.reportInvoke("getMegaObject", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Collects device, app and network facts into one JSON object for the page. A JSONException
     * from any put sends the context b_3.b() instead of the partial object.
     */
    @BridgeMethod("ttcjpay.deviceInfo")
    public void deviceInfo(@BridgeContext com.bytedance.sdk.bridge.model.d jsbMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null static ids become empty strings, so "aid", "device_id" and "did" are always
            // present. The device id is written under two keys, "device_id" and "did".
            String appId = AppContextHolder.appId != null ? AppContextHolder.appId : "";
            String deviceId = AppContextHolder.deviceId != null ? AppContextHolder.deviceId : "";
            jsonObject.put("device_id", deviceId);
            jsonObject.put("did", deviceId);
            jsonObject.put("device_platform", "android");
            jsonObject.put("device_type", Build.MODEL);
            // Build.VERSION.SDK_INT is turned into a string by concatenation, for example 33
            // becomes "33".
            jsonObject.put("os_api", "" + Build.VERSION.SDK_INT);
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("ac", DensityUtils.getNetworkType(AppContextHolder.networkCode));
            jsonObject.put("brand", Build.MANUFACTURER);
            // Width and height are joined with "*", for example a 1080 by 2340 screen gives
            // "1080*2340".
            jsonObject.put("resolution", DensityUtils.getScreenWidth(activity) + "*" + DensityUtils.getScreenHeight(activity));
            jsonObject.put("platform", "3");
            jsonObject.put("app_name", DensityUtils.getAppName(activity));
            jsonObject.put("aid", appId);
            jsonObject.put("version_name", DensityUtils.getVersionName(activity));
            jsonObject.put("version_code", String.valueOf(DensityUtils.getVersionCode(activity)));
            jsonObject.put("host", CJPayParamsUtils.getHost());

            //设置hostInfoParams
            if (h5View.getHostInfo() != null && h5View.getHostInfo().getRiskInfoParams() != null) {
                Map<String, String> tmpMap = h5View.getHostInfo().getRiskInfoParams();
                for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            jsbMsg.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            jsbMsg.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        }
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.deviceInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Parses ids as a JSON array of strings and asks the view to close those web views. Parsing
     * stops at the first failure but keeps what was already added. For example '["a",2]' adds "a",
     * then the Integer cast throws, so closeWebviews still receives ["a"]. Input that is not an
     * array passes an empty list.
     */
    @BridgeMethod("ttcjpay.closeWebview")
    public void closeWebView(@BridgeParam("id") String ids) {
        List<String> idList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(ids);
            for (int i = 0; i < jsonArray.length(); i++) {
                idList.add((String) jsonArray.get(i));
            }
        } catch (Exception e) {

        }
        h5View.closeWebviews(idList);

        Map<String, String> params = new HashMap<>();
        params.put("id", ids);
        JsbEventReporter.reportInvoke("ttcjpay.closeWebview", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Only 1 sets the secure flag, which blocks screenshots and screen recording on the window,
     * and marks the activity as not allowing capture. Every other value, including 0 or a missing
     * parameter, clears the flag.
     */
    @BridgeMethod("ttcjpay.disallowCapture")
    public void disallowCapture(@BridgeParam("disallow") int disallow) {
        if (disallow == 1) {
            ActivityStackManager.INSTANCE.addSecureFlag(activity);
            ((CJPayH5Activity) activity).setAllowCapture(false);
        } else {
            ActivityStackManager.INSTANCE.clearSecureFlag(activity);
            ((CJPayH5Activity) activity).setAllowCapture(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("disallow", String.valueOf(disallow));
        JsbEventReporter.reportInvoke("ttcjpay.disallowCapture", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Opens a page as a modal in one of two ways. A URL that the view accepts as a scheme is
     * opened in place through openPageByscheme. Any other URL starts a new H5 activity with fixed
     * modal settings.
     */
    @BridgeMethod("ttcjpay.CJModalView")
    public void openModalView(@BridgeParam("url") String url,
                              @BridgeParam("enable_animation") int animation,
                              @BridgeParam("fullpage") int fullpage,
                              @BridgeParam("background_color") String backgroundColor,
                              @BridgeParam("show_loading") int showLoading
    ) {
        if (h5View.isSupportScheme(url)) {
            //支持schema
            Uri uri;
            try {
                // Options are taken from the parsed URI first. Only a non-empty background_color
                // replaces the bean's default, while animation, fullpage and show_loading always
                // replace it. A parse or open failure is swallowed.
                uri = Uri.parse(url);
                CJPayH5PageBean h5Bean = new CJPayH5PageBean(uri);
                h5Bean.enableAnimation = animation;
                h5Bean.fullPage = fullpage;
                h5Bean.backgroundColor = TextUtils.isEmpty(backgroundColor) ? h5Bean.backgroundColor : backgroundColor;
                h5Bean.showLoading = showLoading;
                h5View.openPageByscheme(h5Bean);
            } catch (Exception e) {
            }
        } else {
            //不支持schema
            url = com.bytedance.sdk.bridge.js.util.a_2.a(url) ? "" : url;
            // Only 1 turns on the transition animation. Any other enable_animation value opens the
            // page without overriding the activity transition.
            boolean animationSwitch = animation == 1;
            backgroundColor = com.bytedance.sdk.bridge.js.util.a_2.a(backgroundColor) ? "" : backgroundColor;
            //固定参数
            CJPayH5PageBean h5Bean = new CJPayH5PageBean();
            h5Bean.enableAnimation = animation;
            h5Bean.url = url;
            h5Bean.fullPage = fullpage;
            h5Bean.backgroundColor = backgroundColor;
            h5Bean.showLoading = showLoading;
            h5Bean.isModal = true;
            h5Bean.title = null;
            h5Bean.hideTitleBar = "0";
            h5Bean.hideStatusBar = "0";  //默认状态栏显示
            h5Bean.backButtonColor = "";//按钮颜色
            h5Bean.backgroundColor = "";//背景颜色
            // With no network connection nothing is started and no error reaches the page, though
            // the call is still reported below.
            if (DensityUtils.isNetworkConnected(activity)) {
                // The fullpage value is appended to the URL by CJPayH5UrlUtils, so the new page
                // can read its layout mode from its own address.
                h5Bean.url = CJPayH5UrlUtils.appendFullPageParam(url, h5Bean.fullPage);
                Intent intent = h5View.getViewOpenIntent(h5Bean, h5View.getHostInfo());
                activity.startActivity(intent);//拉起新h5
                if (animationSwitch) {
                    if (activity instanceof Activity) {
                        // Transition by fullpage: 0 and 2 fade, 1 uses the add/remove animation,
                        // and any other value keeps the system default.
                        int pageType = h5Bean.fullPage;
                        if (pageType == 0) {
                            TransitionAnimUtils.overrideActivityFadeAnim(activity);
                        } else if (pageType == 1) {
                            TransitionAnimUtils.overrideActivityAddRemoveAnim(activity);
                        } else if (pageType == 2) {
                            TransitionAnimUtils.overrideActivityFadeAnim(activity);
                        }
                    }
                }
            }
        }
        // In the scheme branch the url and background color are reported as received. In the other
        // branch the values normalised by a_2.a are reported.
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("enable_animation", String.valueOf(animation));
        params.put("fullpage", String.valueOf(fullpage));
        params.put("background_color", backgroundColor);
        params.put("show_loading", String.valueOf(showLoading));
        JsbEventReporter.reportInvoke("ttcjpay.CJModalView", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Opens a regular, non-modal H5 page. For a supported scheme URL, only the non-empty arguments
     * replace the bean's defaults. Otherwise a new activity is built from the raw arguments.
     */
    @BridgeMethod("ttcjpay.goH5")
    public void openH5(@BridgeParam("title") String mH5Title,
                       @BridgeParam("url") String mH5Url,
                       @BridgeParam("hide_status_bar") String hideStatusBar,
                       @BridgeParam("background_color") String backgroundColor,
                       @BridgeParam("status_bar_text_style") String statusBarTextStyle,
                       @BridgeParam("back_button_color") String backButtonColor,
                       @BridgeParam("back_button_icon") String backButtonIcon,
                       @BridgeParam("title_text_color") String titleTextColor,
                       @BridgeParam("title_bar_bg_color") String titleBarBgColor,
                       @BridgeParam("hide_title_bar") String hideTitleBar,
                       @BridgeParam("canvas_mode") String canvasMode,
                       @BridgeParam("show_loading") int showLoading,
                       @BridgeParam("enable_font_scale") String enableFontScale
    ) {
        // canvas_mode arrives as text. A missing or non-numeric value leaves cMode at 0, for
        // example "2" gives 2 and "abc" gives 0. In the scheme branch 0 means keep the bean's own
        // canvasMode.
        int cMode = 0;
        try {
            cMode = Integer.parseInt(canvasMode);
        } catch (Exception e) {
        }
        if (h5View.isSupportScheme(mH5Url)) {
            Uri uri = Uri.parse(mH5Url);
            CJPayH5PageBean h5Bean = new CJPayH5PageBean(uri);
            h5Bean.title = TextUtils.isEmpty(mH5Title) ? h5Bean.title : mH5Title;
            h5Bean.hideStatusBar = TextUtils.isEmpty(hideStatusBar) ? h5Bean.hideStatusBar : hideStatusBar;
            h5Bean.backgroundColor = TextUtils.isEmpty(backgroundColor) ? h5Bean.backgroundColor : backgroundColor;
            h5Bean.statusBarTextStyle = TextUtils.isEmpty(statusBarTextStyle) ? h5Bean.statusBarTextStyle : statusBarTextStyle;
            h5Bean.backButtonColor = TextUtils.isEmpty(backButtonColor) ? h5Bean.backButtonColor : backButtonColor;
            h5Bean.backButtonIcon = TextUtils.isEmpty(backButtonIcon) ? h5Bean.backButtonIcon : backButtonIcon;
            h5Bean.titleTextColor = TextUtils.isEmpty(titleTextColor) ? h5Bean.titleTextColor : titleTextColor;
            h5Bean.titleBarBgColor = TextUtils.isEmpty(titleBarBgColor) ? h5Bean.titleBarBgColor : titleBarBgColor;
            h5Bean.hideTitleBar = TextUtils.isEmpty(hideTitleBar) ? h5Bean.hideTitleBar : hideTitleBar;
            h5Bean.canvasMode = cMode == 0 ? h5Bean.canvasMode : cMode;
            h5Bean.showLoading = showLoading;
            //默认开启
            h5Bean.enableFontScale = TextUtils.isEmpty(enableFontScale) ? 1 : Integer.parseInt(enableFontScale);
            h5View.openPageByscheme(h5Bean);
        } else {
            //不支持schema
            hideStatusBar = com.bytedance.sdk.bridge.js.util.a_2.a(hideStatusBar) ? "0" : hideStatusBar;//不隐藏
            backgroundColor = com.bytedance.sdk.bridge.js.util.a_2.a(backgroundColor) ? "" : backgroundColor;//不设置背景颜色
            backButtonColor = com.bytedance.sdk.bridge.js.util.a_2.a(backButtonColor) ? "" : backButtonColor;//不设置按钮颜色

            //固定参数
            CJPayH5PageBean h5Bean = new CJPayH5PageBean();
            h5Bean.url = mH5Url;
            h5Bean.title = mH5Title;
            h5Bean.hideStatusBar = hideStatusBar;
            h5Bean.backgroundColor = backgroundColor;
            h5Bean.statusBarTextStyle = statusBarTextStyle;
            h5Bean.backButtonColor = backButtonColor;
            h5Bean.backButtonIcon = backButtonIcon;
            h5Bean.titleTextColor = titleTextColor;
            h5Bean.titleBarBgColor = titleBarBgColor;
            h5Bean.hideTitleBar = hideTitleBar;
            h5Bean.isModal = false;
            h5Bean.canvasMode = cMode;
            //默认开启
            h5Bean.enableFontScale = TextUtils.isEmpty(enableFontScale) ? 1 : Integer.parseInt(enableFontScale);
            // Unlike openModalView this path has no network check. It always starts the new
            // activity with the add/remove animation.
            Intent intent = h5View.getViewOpenIntent(h5Bean, h5View.getHostInfo());
            activity.startActivity(intent);//拉起新h5
            TransitionAnimUtils.overrideActivityAddRemoveAnim(activity);
        }

        // The report leaves out background_color, canvas_mode, show_loading and enable_font_scale;
        // only the title bar and status bar values are logged.
        Map<String, String> params = new HashMap<>();
        params.put("title", mH5Title);
        params.put("url", mH5Url);
        params.put("hide_status_bar", hideStatusBar);
        params.put("status_bar_text_style", statusBarTextStyle);
        params.put("back_button_color", backButtonColor);
        params.put("back_button_icon", backButtonIcon);
        params.put("title_text_color", titleTextColor);
        params.put("title_bar_bg_color", titleBarBgColor);
        params.put("hide_title_bar", hideTitleBar);
        JsbEventReporter.reportInvoke("ttcjpay.goH5", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * The id string is passed to the view unchanged; the view decides how to read it.
     */
    @BridgeMethod("ttcjpay.setWebviewInfo")
    public void setWebViewInfo(@BridgeParam("id") String info
    ) {
        h5View.updateWebviewInfo(info);
        Map<String, String> params = new HashMap<>();
        params.put("id", info);
        JsbEventReporter.reportInvoke("ttcjpay.setWebviewInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * The disable flag goes to the view as an int, and it is reported as its decimal string.
     */
    @BridgeMethod("ttcjpay.disableDragBack")
    public void switchDragBack(@BridgeParam("disable") int disable
    ) {
        h5View.upateSwitchDragback(disable);
        Map<String, String> params = new HashMap<>();
        params.put("disable", String.valueOf(disable));
        JsbEventReporter.reportInvoke("ttcjpay.disableDragBack", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Opens a native-side H5 component chosen by id, but only when id, merchant_id and app_id are
     * all non-empty. Ids other than "ResetPass" and "CardList" do nothing, though every call is
     * still reported.
     */
    @BridgeMethod("ttcjpay.CJUIComponent")
    public void gotoCJUIComponent(@BridgeParam("id") String id,
                                  @BridgeParam("merchant_id") String merchantId,
                                  @BridgeParam("app_id") String appId,
                                  @BridgeParam("uid") String uid,
                                  @BridgeParam("mid") String mid) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)) {
            // The merchant and app ids from the call are set on the AppContextHolder returned by
            // AppContextHolder.copy. That object, not the page's own host info, is what the opened
            // page receives.
            AppContextHolder appContext = AppContextHolder.copy(h5View.getHostInfo());
            appContext.merchantId = merchantId;
            appContext.appId = appId;
            switch (id) {
                case "ResetPass":
                    /*找回密码*/
                    try {
                        // The password recovery page opens only when uid is non-empty; an empty
                        // uid opens nothing.
                        if (!TextUtils.isEmpty(uid)) {
                            openForgetPassH5(activity, appContext);
                        }
                    } catch (Exception e) {
                        openForgetPassH5(activity, appContext);
                    }
                    break;
                case "CardList":
                    /*我的银行卡列表*/
                    try {
                        openCardListH5(activity, appContext);
                    } catch (Exception e) {
                        openCardListH5(activity, appContext);
                    }
                    break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("uid", uid);
        params.put("mid", mid);
        JsbEventReporter.reportInvoke("ttcjpay.CJUIComponent", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * 打开找回密码h5页面
     */
    private static void openForgetPassH5(Activity activity, AppContextHolder appContext) {
        String merchantId = appContext != null ? appContext.merchantId : "";
        String appId = appContext != null ? appContext.appId : "";
        String forgetPassUrl = CJPayParamsUtils.getH5BaseUrl() + FORGET_PASS_PATH + "?merchant_id=" + merchantId + "&app_id=" + appId + "&service=21";
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder()
                    .setContext(activity)
                    .setUrl(forgetPassUrl)
                    .setTitle("")
                    .setHostInfo(AppContextHolder.toJson(appContext)));
        }
    }

    /**
     * 打开卡列表h5页面
     */
    private static void openCardListH5(Activity activity, AppContextHolder appContext) {
        String merchantId = appContext != null ? appContext.merchantId : "";
        String appId = appContext != null ? appContext.appId : "";
        String cardListUrl = CJPayParamsUtils.getH5BaseUrl() + CARDS_PATH + "?merchant_id=" + merchantId + "&app_id=" + appId;
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder()
                    .setContext(activity)
                    .setUrl(cardListUrl)
                    .setTitle("")
                    .setHostInfo(AppContextHolder.toJson(appContext)));
        }
    }


    /**
     * Passes the back-interception dialog settings to the view. The bridge parameter "context"
     * carries the dialog body, and the report logs the animation flag under "enableAnimation".
     */
    @BridgeMethod("ttcjpay.backBlock")
    public void executeBackBlock(@BridgeParam("title") String title,
                                 @BridgeParam("context") String content,
                                 @BridgeParam("policy") int policy,
                                 @BridgeParam("confirm") String confirmText,
                                 @BridgeParam("cancel") String cancelText,
                                 @BridgeParam("enable_animation") String animation
    ) {
        h5View.executeBackBlock(title, content, policy, confirmText, cancelText, animation);

        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("context", content);
        params.put("policy", String.valueOf(policy));
        params.put("confirm", confirmText);
        params.put("cancel", cancelText);
        params.put("enableAnimation", animation);
        JsbEventReporter.reportInvoke("ttcjpay.backBlock", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Lets the page tell the view it has become visible. The report is sent with an empty map.
     */
    @BridgeMethod("ttcjpay.setVisible")
    public void notifyWebViewVisibility() {
        h5View.updateWebViewVisibility();
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.setVisible", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Handles the page's close-with-result call by branching on service. Each branch combines some
     * of: setting a result on CJPayCallBackCenter, posting bus events, and closing pages.
     * h5View.onExecuteCloseCallback always runs first. The report at the end is skipped in one
     * place: service "98" returns early when handleAuthOpenAccount takes the data.
     */
    @BridgeMethod("ttcjpay.closeCallback")
    public void executeCloseAndCallback(@BridgeParam("service") String service,
                                        @BridgeParam("code") String code,
                                        @BridgeParam("data") String data,
                                        @BridgeParam("amount") String amount,
                                        @BridgeParam("success_desc") String success_desc,
                                        @BridgeParam("fail_desc") String fail_desc,
                                        @BridgeParam("callback_id") String callback_id,
                                        @BridgeParam("ext") String ext,
                                        @BridgeParam("style") String style,
                                        @BridgeParam("pay_token") String pay_token
    ) {
        if (!com.bytedance.sdk.bridge.js.util.a_2.a(service)) {
            String token = "";
            if (null != h5View) {
                h5View.onExecuteCloseCallback(service);
            }
            switch (service) {
                // Set password: only code "0" reports SET_PASSWORD_SUCCESS to the registered
                // callback and closes the page; any other code does nothing here.
                case "43": // "设置密码"
                    if ("0".equals(code)) {
                        if(RealNamePasswordHolder.getCallback() != null) {
                            RealNamePasswordHolder.getCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_SUCCESS);
                        }
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    }
                    break;
                case "60":

                    // The status is read from data's "status" field. Example:
                    // {"status":"PROCESSING"} notifies 201. Empty data, bad JSON or an unknown
                    // status notifies nothing, but postInitEvents still runs after this.
                    String status = "";
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            status = jsonObject.optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if ("SUCCESS".equals(status)) {
                            // 支付成功
                            CJPayCallBackCenter.getInstance().setResultCode(200).notifyPayResult();
                        } else if ("REVIEWING".equals(status) || "PROCESSING".equals(status)) {
                            // 支付确认中
                            CJPayCallBackCenter.getInstance().setResultCode(201).notifyPayResult();
                        } else if ("INIT".equals(status)
                                || "CLOSED".equals(status)
                                || "REEXCHANGE".equals(status)
                                || "FAIL".equals(status)
                                || "TIMEOUT".equals(status)) {
                            // 支付失败
                            CJPayCallBackCenter.getInstance().setResultCode(202).notifyPayResult();
                        }
                    }
                    ActivityStackManager.INSTANCE.postInitEvents(activity);
                    break;
                case "98":
                    // Forwards code and data to any callback registered under callback_id. Then
                    // exactly one follow-up is chosen from data: an after-pay scene posts
                    // AfterPaySceneEvent; auth open account returns early; bind-card open account
                    // with code "0" posts SmsCodeEvent; anything else is offered to
                    // handleCreditPayNotify.
                    dispatchPayResult(callback_id, code, data);
                    if (isAfterPayScene(data)) {
                        CJPayEventBusHolder.INSTANCE.post(new AfterPaySceneEvent());
                    } else if (handleAuthOpenAccount(data)) {
                        return;
                    } else if (!handleBindCardOpenAccount(data)) {
                        handleCreditPayNotify(data);
                    }
                    break;
                case "99":
                    // After forwarding the result to the registered callback, the activity is
                    // finished unless it is already finishing or gone.
                    dispatchPayResult(callback_id, code, data);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                case "12":
                    Map<String, String> params12 = new HashMap<>();
                    params12.put("service", service);
                    params12.put("code", code);
                    params12.put("data", data);
                    // Code "0" records 106 with the service, code and data and closes the page.
                    // Code "1" only records it. Neither calls notifyPayResult, so the host sees
                    // the value only when a later step notifies.
                    if ("0".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params12);
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    } else if ("1".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params12);
                    }
                    break;
                case "17":
                    Map<String, String> params17 = new HashMap<>();
                    params17.put("service", service);
                    params17.put("code", code);
                    params17.put("data", data);
                    // Records 106 with the raw service, code and data, without notifying or
                    // closing anything.
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params17);
                    break;
                case "100":
                    // Tells the counter service, if one is registered, that the union password
                    // step has ended, then posts the init events for this activity.
                    ICJPayCounterService iCounterService = (ICJPayCounterService) CJPayServiceManager.getInstance().getIService(ICJPayCounterService.class);
                    if (iCounterService != null) {
                        iCounterService.notifyUnionPassEnd(activity);
                    }
                    ActivityStackManager.INSTANCE.postInitEvents(activity);
                    break;

                case "120":
                    // On code "0", a page entered from "pay_new_card" posts PayNewCardEvent, other
                    // CJPayH5Activity pages post a process event tagged "120", and ClosePageEvent
                    // is posted in all cases. Code "1" notifies 106 with the inputs and posts the
                    // init events.
                    if ("0".equals(code)) {
                        if (activity instanceof CJPayH5Activity) {
                            if (TextUtils.equals(((CJPayH5Activity) activity).mEnterFrom, "pay_new_card")) {
                                CJPayEventBusHolder.INSTANCE.post(new PayNewCardEvent());
                            } else {
                                CJPayEventBusHolder.INSTANCE.post(new CJPayProcessEvent(new JSONObject(), "120"));
                            }
                        }
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    } else if ("1".equals(code)) {
                        Map<String, String> params120 = new HashMap<>();
                        params120.put("service", service);
                        params120.put("code", code);
                        params120.put("data", data);
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params120).notifyPayResult();
                        ActivityStackManager.INSTANCE.postInitEvents(activity);
                    }
                    break;
                case "121":
                    // Posts a process event tagged "121" with an empty JSON object, then closes
                    // the page.
                    CJPayEventBusHolder.INSTANCE.post(new CJPayProcessEvent(new JSONObject(), "121"));
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "200":
                    Map<String, String> params200 = new HashMap<>();
                    // The data object's keys are written after "code", so a data field named
                    // "code" replaces the call's code in the callback info. Bad JSON leaves only
                    // the code.
                    params200.put("code", code);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            params200.put(key, jsonObject.getString(key));
                        }
                    } catch (Exception ignore) {
                    }
                    int resultCode200;
                    // Result code table: "0"→0, "1"→103, "2"→102, "3"→104, "9"→101, anything else
                    // →-1. Example: code "2" notifies 102 and then closes the web view with
                    // animation flag 0.
                    switch (code) {
                        case "0":
                            resultCode200 = 0;
                            break;
                        case "1":
                            resultCode200 = 103;
                            break;
                        case "2":
                            resultCode200 = 102;
                            break;
                        case "3":
                            resultCode200 = 104;
                            break;
                        case "9":
                            resultCode200 = 101;
                            break;
                        default:
                            resultCode200 = -1;
                    }
                    CJPayCallBackCenter.getInstance().setResultCode(resultCode200).setCallBackInfo(params200).notifyPayResult();
                    h5View.closeWebView(0);
                    break;
                case "122":
                    // Conflict exit: posts ConflictExitEvent, notifies 4102 and posts the init
                    // events.
                    CJPayEventBusHolder.INSTANCE.post(new ConflictExitEvent());
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    ActivityStackManager.INSTANCE.postInitEvents(activity);
                    break;
                case "124":
                    ActivityStackManager.INSTANCE.postInitEvents(activity);
                    break;
                case "62":
                    // Reads "token" from data. If the field is missing or the JSON is bad, token
                    // stays "" and the event still goes out with an empty token before the page
                    // closes.
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        token = dataJson.getString("token");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    CJPayEventBusHolder.INSTANCE.post(new H5TokenEvent(token));
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "SDKBindNewCard":
                    // Posts the event only; unlike most branches, the page is not closed here.
                    CJPayEventBusHolder.INSTANCE.post(new BindNewCardEvent());
                    break;
                case "SDKDeductionPageOperation":
                    CJPayEventBusHolder.INSTANCE.post(new DeductionPageOperationEvent());
                    activity.finish();
                    break;
                // Forwards the result to the registered callback, then reads showToast (default 0)
                // and toastMsg (default "") from data for the toast event, and closes the page.
                case "unbind":
                    int showToast = 0;
                    String toastMsg = "";
                    dispatchPayResult(callback_id, code, data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        showToast = jsonObject.optInt("showToast");
                        toastMsg = jsonObject.optString("toastMsg");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    CJPayEventBusHolder.INSTANCE.post(new ToastEvent(showToast, toastMsg));
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "resetPassword":
                    // ResetPasswordEvent is always posted. ResetCardPasswordEvent follows only
                    // when data parses and its "card" field is exactly 1.
                    CJPayEventBusHolder.INSTANCE.post(new ResetPasswordEvent());
                    if (!TextUtils.isEmpty(data)) {
                        try{
                            JSONObject dataObject = new JSONObject(data);
                            if(dataObject.optInt("card") == 1) {
                                CJPayEventBusHolder.INSTANCE.post(new ResetCardPasswordEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Service "11" has no action of its own beyond onExecuteCloseCallback and the
                // report.
                case "11":
                    break;
                case "conflictCancel":
                    // User cancelled on a conflict: notifies 4102, closes the web view without
                    // animation and posts the finish event for the activity.
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    h5View.closeWebView(0);
                    ActivityStackManager.INSTANCE.postFinishEvent(activity);
                    break;
                case "select_nationality":
                    String code2 = "";
                    String name = "";
                    // Code "0" takes the country code from "code" and the name from "label" in
                    // data. Any other code sends empty strings, so the listener can tell a cancel
                    // apart. Both paths close the page.
                    if ("0".equals(code)) {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            code2 = dataJson.optString("code");
                            name = dataJson.optString("label");
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        Map<String, String> selectParams = new HashMap<>();
                        selectParams.put("country_name", name);
                        selectParams.put("country_code", code2);
                        CJPayEventBusHolder.INSTANCE.post(new SelectNationalityEvent(selectParams));
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    } else {
                        Map<String, String> selectParams = new HashMap<>();
                        selectParams.put("country_name", "");
                        selectParams.put("country_code", "");
                        CJPayEventBusHolder.INSTANCE.post(new SelectNationalityEvent(selectParams));
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    }
                    break;
                case "openAccount":
                    CJPayEventBusHolder.INSTANCE.post(new OpenAccountEvent());
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "02001110":
                    // Same token extraction as service "62", but a TokenEvent is posted instead of
                    // an H5TokenEvent.
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        token = dataJson.getString("token");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    CJPayEventBusHolder.INSTANCE.post(new TokenEvent(token));
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "union_login_finish":
                    CJPayEventBusHolder.INSTANCE.post(new UnionLoginFinishEvent());
                    CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    break;
                case "credit_pay_notify":
                    // The credit notification is posted sticky, so a subscriber that registers
                    // later still receives it. If ext parses and has closeCurrentPage true, the
                    // activity is finished. Otherwise, including when ext cannot be parsed,
                    // ClosePageEvent is posted.
                    CJPayEventBusHolder.INSTANCE.postSticky(new CreditPayNotifyEvent(code, amount, success_desc, fail_desc, style, pay_token));
                    JSONObject params = new JSONObject();
                    try{
                        params = new JSONObject(ext);
                    } catch (JSONException ignored) {
                    }
                    if(params.optBoolean("closeCurrentPage", false)) {
                        activity.finish();
                    }else {
                        CJPayEventBusHolder.INSTANCE.post(new ClosePageEvent());
                    }
                    break;
                default:
                    // Unknown services notify 106 with the raw service, code and data, then post
                    // the init events.
                    Map<String, String> params_default = new HashMap<>();
                    params_default.put("service", service);
                    params_default.put("code", code);
                    params_default.put("data", data);
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params_default).notifyPayResult();
                    ActivityStackManager.INSTANCE.postInitEvents(activity);
                    break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("code", code);
        params.put("data", data);
        JsbEventReporter.reportInvoke("ttcjpay.closeCallback", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * True only for three process/scene pairs in data: pay_after_use with after_pay, pay_after_use
     * with education, and super_pay with after_pay. Example:
     * {"process":"super_pay","scene":"education"} gives false. Unparseable data also gives false.
     */
    private boolean isAfterPayScene(String tag) {
        String tagScene;
        String process;
        try {
            JSONObject dataObject = new JSONObject(tag);
            tagScene = dataObject.optString("scene");
            process = dataObject.optString("process");
            if ("pay_after_use".equals(process) && "after_pay".equals(tagScene)) {
                return true;
            }
            if ("pay_after_use".equals(process) && "education".equals(tagScene)) {
                return true;
            }
            if ("super_pay".equals(process) && "after_pay".equals(tagScene)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Reads a nested notification from data whose own "service" is "credit_pay_notify" and posts
     * it sticky, like the top-level credit_pay_notify branch but without closing anything. It
     * returns true even if posting throws; false means the data was not a credit notification.
     */
    private boolean handleCreditPayNotify(String data) {
        String service;
        String code;
        String amount;
        String success_desc;
        String fail_desc;
        String style;
        String pay_token;
        try {
            JSONObject dataObject = new JSONObject(data);
            service = dataObject.optString("service");
            code = dataObject.optString("code");
            amount = dataObject.optString("amount");
            success_desc = dataObject.optString("success_desc");
            fail_desc = dataObject.optString("fail_desc");
            style = dataObject.optString("style");
            pay_token = dataObject.optString("pay_token");
            if (!"credit_pay_notify".equals(service)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            CJPayEventBusHolder.INSTANCE.postSticky(new CreditPayNotifyEvent(code, amount, success_desc, fail_desc, style, pay_token));
        } catch (Exception ex) {

        }
        return true;
    }

    /**
     * Matches process "auth_open_account" whatever the code and posts VerifyCodeEvent with that
     * code. A true return makes service "98" return early, so that call is not reported.
     */
    private boolean handleAuthOpenAccount(String data) {
        String process;
        String code;
        try {
            JSONObject dataObject = new JSONObject(data);
            process = dataObject.optString("process");
            code = dataObject.optString("code");
            if (!"auth_open_account".equals(process)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            CJPayEventBusHolder.INSTANCE.post(new VerifyCodeEvent(code));
        } catch (Exception ex)  {

        }
        return true;
    }

    /**
     * Needs both process "bind_card_open_account" and code "0". Example: the same process with
     * code "1" returns false, so the data then goes on to handleCreditPayNotify.
     */
    private boolean handleBindCardOpenAccount(String data) {
        String process;
        String code;
        try {
            JSONObject dataObject = new JSONObject(data);
            process = dataObject.optString("process");
            code = dataObject.optString("code");
            if (!"bind_card_open_account".equals(process)) {
                return false;
            }
            if (!"0".equals(code)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            CJPayEventBusHolder.INSTANCE.post(new SmsCodeEvent(code));
        } catch (Exception ex)  {

        }
        return true;
    }

    /**
     * Looks up the H5 pay callback registered under the numeric callbackId and hands it the
     * numeric code and the raw data. Both values are parsed in one try. If callbackId "7" parses
     * but code "x" does not, callback 7 still runs with code -1. If callbackId does not parse,
     * nothing is called, and -1 also counts as no id.
     */
    private void dispatchPayResult(String callbackId, String code, String data) {
        int callbackIdValue = -1;
        int codeValue = -1;
        try {
            callbackIdValue = Integer.parseInt(callbackId);
            codeValue = Integer.parseInt(code);
        } catch (Exception e) {
        }
        if (callbackIdValue != -1) {
            IH5PayCallback iPayCallback = CJPayCallBackCenter.getInstance().getH5PayCallback(callbackIdValue);
            if (iPayCallback != null) {
                iPayCallback.onResult(codeValue, data);
            }
        }
    }

    /**
     * Starts a third-party payment from the page's data. The parsed object is wrapped as {"data":
     * ...}, and the appid comes from its sdk_info. The result object from OnResultCallback is what
     * reaches the page through the bridge context. Without a registered
     * ICJPayThirdPartyPaymentService the page gets no answer, though the call is reported.
     */
    @BridgeMethod("ttcjpay.pay")
    public void executePay(
            @BridgeContext com.bytedance.sdk.bridge.model.d mPayCallbackContext,
            @BridgeParam("data") String data
    ) {
        JSONObject dataObject = null;
        String appId = "";
        JSONObject payParams = null;
        try {
            dataObject = new JSONObject(data);
            appId = dataObject.optJSONObject("sdk_info").optString("appid");
            payParams = new JSONObject();
            payParams.put("data", dataObject);
            if (CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class) != null) {
                ((ICJPayThirdPartyPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class)).executePay(activity, appId, payParams, new ICJPayBasisPaymentService.OnPayResultCallback() {
                    @Override
                    public void onSuccess(int orderStatus) {
                        // The three outcomes record the order status as the result code and keep
                        // the callback info already held by CJPayCallBackCenter. They do not call
                        // notifyPayResult.
                        CJPayCallBackCenter.getInstance().setResultCode(orderStatus).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onFailure(int orderStatus) {
                        CJPayCallBackCenter.getInstance().setResultCode(orderStatus).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onCancel(int orderStatus) {
                        CJPayCallBackCenter.getInstance().setResultCode(orderStatus).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onShowErrorInfo(Context context, String msg) {
                        DensityUtils.showToastWithType(context, msg, -1);
                    }

                    @Override
                    public void onDisplayCMBEnterToast(Context context, String toastText) {
                        DensityUtils.showToast(context, toastText);
                    }

                    @Override
                    public void onEvent(String eventName, String jsonStr) {

                    }
                }, new ICJPayBasisPaymentService.OnResultCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        mPayCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        JsbEventReporter.reportInvoke("ttcjpay.pay", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Records the payment outcome and leaves the page by a back press that ignores H5 history.
     * Service "60" maps the status as in executeCloseAndCallback but only sets the code, without
     * notifying. When a_2.a(service) is true, response, sign and sign_type are stored as callback
     * info instead. Any other service goes straight to the navigation.
     */
    @BridgeMethod("ttcjpay.goMerchant")
    public void goMerchant(@BridgeParam("service") String service,
                           @BridgeParam("data") String data,
                           @BridgeParam("response") String response,
                           @BridgeParam("sign") String sign,
                           @BridgeParam("sign_type") String signType
    ) {
        if (!com.bytedance.sdk.bridge.js.util.a_2.a(service)) {
            if ("60".equals(service)) {

                String status = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        status = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("SUCCESS".equals(status)) {
                        // 支付成功
                        CJPayCallBackCenter.getInstance().setResultCode(200);
                    } else if ("REVIEWING".equals(status) || "PROCESSING".equals(status)) {
                        // 支付确认中
                        CJPayCallBackCenter.getInstance().setResultCode(201);
                    } else if ("INIT".equals(status)
                            || "CLOSED".equals(status)
                            || "REEXCHANGE".equals(status)
                            || "FAIL".equals(status)
                            || "TIMEOUT".equals(status)) {
                        // 支付失败
                        CJPayCallBackCenter.getInstance().setResultCode(202);
                    }
                }
            }
        } else {
            Map<String, String> jsonBean = new HashMap<>();
            jsonBean.put("response", response);
            jsonBean.put("sign", sign);
            jsonBean.put("sign_type", signType);
            reportCallbackInfo(jsonBean);
        }
        ((CJPayH5Activity) activity).setDisableH5History(true);
        ((CJPayH5Activity) activity).onBackPressed();

        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("data", data);
        params.put("response", response);
        params.put("sign", sign);
        params.put("sign_type", signType);
        JsbEventReporter.reportInvoke("ttcjpay.goMerchant", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.showLoading")
    public void showLoading() {
        // Shows the view's loading overlay. It is reported with a null params map, as are
        // hideLoading, disableHistory, login and goSettings.
        h5View.showLoadingView();
        JsbEventReporter.reportInvoke("ttcjpay.showLoading", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.hideLoading")
    public void hideLoading() {
        h5View.hideLoadingView();
        JsbEventReporter.reportInvoke("ttcjpay.hideLoading", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }


    /**
     * Navigates by goto_type through H5Navigator only when both goto_type and url are non-empty;
     * otherwise the call is only reported.
     */
    @BridgeMethod("ttcjpay.openPage")
    public void openPage(@BridgeParam("goto_type") String goto_type,
                         @BridgeParam("url") String h5Url
    ) {
        if (!TextUtils.isEmpty(h5Url)) {
            if (!TextUtils.isEmpty(goto_type) && !TextUtils.isEmpty(h5Url)) {
                H5Navigator.openPageOrScheme(activity, goto_type, h5Url, h5View.getHostInfo());
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("goto_type", goto_type);
        params.put("url", h5Url);
        JsbEventReporter.reportInvoke("ttcjpay.openPage", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Tells the page whether the app behind open_url is installed, as {"installed":1} or
     * {"installed":0}. Only the two exact scheme strings below pick another package. Any other
     * non-empty value, even one of them followed by a path, checks the default package. An empty
     * open_url gets b_3.b().
     */
    @BridgeMethod("ttcjpay.isAppInstalled")
    public void getAppIsInstalled(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                                  @BridgeParam("open_url") String open_url
    ) {
        if (!TextUtils.isEmpty(open_url)) {
            String packageName = "com.eg.android.AlipayGphone";
            if (TextUtils.equals("weixin://", open_url)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", open_url)) {
                packageName = "cmb.pb";
            }
            boolean isInstalled = DensityUtils.isAppInstalled(activity, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", isInstalled ? 1 : 0);
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        }
        Map<String, String> params = new HashMap<>();
        params.put("open_url", open_url);
        JsbEventReporter.reportInvoke("ttcjpay.isAppInstalled", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Same lookup and reply as getAppIsInstalled under a second bridge name, reported under its
     * own call name.
     */
    @BridgeMethod("ttcjpay.checkAppInstalled")
    public void checkAppInstalled(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                                  @BridgeParam("open_url") String open_url
    ) {
        if (!TextUtils.isEmpty(open_url)) {
            String packageName = "com.eg.android.AlipayGphone";
            if (TextUtils.equals("weixin://", open_url)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", open_url)) {
                packageName = "cmb.pb";
            }
            boolean isInstalled = DensityUtils.isAppInstalled(activity, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", isInstalled ? 1 : 0);
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        }
        Map<String, String> params = new HashMap<>();
        params.put("open_url", open_url);
        JsbEventReporter.reportInvoke("ttcjpay.checkAppInstalled", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Fires a VIEW intent for the given scheme URI. No reply goes to the context, and a failure
     * such as no matching app is swallowed, so the page only sees whether another app appeared.
     */
    @BridgeMethod("ttcjpay.openAppByScheme")
    private void openAppByScheme(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                                 @BridgeParam("app_scheme") String app_scheme
    ) {
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse(app_scheme);
            intent.setData(uri);
            intent.setAction("android.intent.action.VIEW");
            activity.startActivity(intent);
        } catch (Exception e) {
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_scheme", app_scheme);
        JsbEventReporter.reportInvoke("ttcjpay.openAppByScheme", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.disableHistory")
    public void setDisableHistory() {
        // Tells the view to stop using web history for back navigation; goMerchant sets the same
        // kind of flag through the activity.
        h5View.disableHistory();
        JsbEventReporter.reportInvoke("ttcjpay.disableHistory", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * One notification goes two ways: an H5DataTypeEvent on the bus for internal subscribers, and
     * the host's notification observer, if set, with the same data and type.
     */
    @BridgeMethod("ttcjpay.sendNotification")
    public void executeSendNotification(@BridgeParam("data") String data,
                                        @BridgeParam("type") String type) {
        CJPayEventBusHolder.INSTANCE.post(new H5DataTypeEvent(data, type));
        if (CJPayCallBackCenter.getInstance().getNotificationObserver() != null) {
            CJPayCallBackCenter.getInstance().getNotificationObserver().onNotification(data, type);
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        params.put("type", type);
        JsbEventReporter.reportInvoke("ttcjpay.sendNotification", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Closes the web view with the page's animation choice. A registered real-name password
     * callback is then told SET_PASSWORD_CANCEL, whichever page is closing.
     */
    @BridgeMethod("ttcjpay.close")
    public void closeCurrentActivity(@BridgeParam("disable_animation") int disableAnimation) {
        h5View.closeWebView(disableAnimation);
        if (RealNamePasswordHolder.getCallback() != null) {
            RealNamePasswordHolder.getCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_CANCEL);
        }
        Map<String, String> params = new HashMap<>();
        params.put("disable_animation", String.valueOf(disableAnimation));
        JsbEventReporter.reportInvoke("ttcjpay.close", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Forwards a tracking event with its params object to CJPayCallBackCenter. An
     * exposureLibraExperiment event that carries libraExperimentKey is handled differently: the
     * key is only preloaded through AbTestSettingsReader, and the method returns before reporting.
     * Bad params JSON forwards nothing but is still reported.
     */
    @BridgeMethod("ttcjpay.sendLog")
    public void sendLog(@BridgeParam("event") String event,
                        @BridgeParam("params") String params_string) {
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject jsonObject = new JSONObject(params_string);
                if (TextUtils.equals(event, EXPOSURE_LIBRA_EXPERIMENT_EVENT) && jsonObject.has(LIBRA_EXPERIMENT_KEY_PARAM)) {
                    String key = jsonObject.get(LIBRA_EXPERIMENT_KEY_PARAM).toString();
                    AbTestSettingsReader.preloadSetting(key);
                    return;
                }
                CJPayCallBackCenter.getInstance().onEventWithParams(event, new JSONObject[]{jsonObject});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("params", params_string);
        JsbEventReporter.reportInvoke("ttcjpay.sendLog", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Returns the string experiment value for ab_setting_key as {"ab_setting_value": v}. The value
     * is read with getValue(false), then exposure is recorded through preloadSetting unless
     * isExposure is exactly "0", so a missing isExposure still counts as exposure. A null value
     * gives an empty object.
     */
    @BridgeMethod("ttcjpay.abTest")
    public void getABTest(
            @BridgeContext com.bytedance.sdk.bridge.model.d mABTestCallbackContext,
            @BridgeParam("ab_setting_key") String ab_setting_key,
            @BridgeParam("isExposure") String isExposure
    ) {
        JSONObject jsonObject = new JSONObject();
        try {
            ExperimentValue<String> experimentValue = new ExperimentValue<>(ab_setting_key, String.class, "");
            String ab_setting_value = experimentValue.getValue(false);
            if (ab_setting_value != null) {
                if (!"0".equals(isExposure)) {
                    AbTestSettingsReader.preloadSetting(ab_setting_key);
                }
                jsonObject.put("ab_setting_value", ab_setting_value);
            }
            if (mABTestCallbackContext != null) {
                mABTestCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            }
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        JsbEventReporter.reportInvoke("ttcjpay.abTest", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Proxies an HTTP request for the page and hands the JSON result, success or failure, to the
     * context through b_3.a. URLs that are not http or https, and params or header that are not
     * JSON objects, get buildErrorResponse(url) instead. A method other than get or post sends
     * nothing and gets no reply.
     */
    @BridgeMethod("ttcjpay.request")
    public void request(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("url") String url,
            @BridgeParam("method") String method,
            @BridgeParam("dataType") String dataType,
            @BridgeParam("params") String params,
            @BridgeParam("header") String header
    ) {
        if (URLUtil.isNetworkUrl(url)) {
            try {
                JSONObject paramsJsondata = new JSONObject(params);
                final JSONObject headerJsondata = new JSONObject(header);
                Map<String, String> headerMap = new HashMap<String, String>();
                Map<String, String> paramsMap = new HashMap<String, String>();
                JsonResultListener listener = new JsonResultListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                    }

                    @Override
                    public void onFailure(JSONObject result) {
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                    }
                };
                putJsonToMap(headerMap, headerJsondata);
                putJsonToMap(paramsMap, paramsJsondata);
                // The session cookie is attached only for URLs that UrlUtils.isTrustedUrl accepts.
                // For any other URL a Cookie header supplied by the page is removed, so the page
                // cannot send one either way.
                if (UrlUtils.isTrustedUrl(url)) {
                    headerMap.put("Cookie", CJPayParamsUtils.getCookie());
                } else {
                    headerMap.remove("Cookie");
                }
                // Every proxied request is tagged x-from: H5. X-TT-ENV is added only when a test
                // environment name is set.
                headerMap.put("x-from", "H5");
                if (!TextUtils.isEmpty(AppContextHolder.ttEnv)) {
                    headerMap.put("X-TT-ENV", AppContextHolder.ttEnv);
                }
                // GET sends only the URL and headers; the params object is not added. POST with
                // dataType exactly "JSON" sends the raw params string as the body. Any other
                // dataType sends the flattened paramsMap as a form.
                if ("get".equalsIgnoreCase(method)) {
                    CJPayNetworkManager.get(url, headerMap, listener, false);
                } else if ("post".equalsIgnoreCase(method)) {
                    if (TextUtils.equals("JSON", dataType)) {
                        CJPayNetworkManager.postBody(url, null, headerMap, params, listener);
                    } else {
                        CJPayNetworkManager.postForm(url, paramsMap, headerMap, listener);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(CJPayNetworkManager.buildErrorResponse(url)));
            }

        } else {
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(CJPayNetworkManager.buildErrorResponse(url)));
        }
        Map<String, String> jsonBean = new HashMap<>();
        jsonBean.put("url", url);
        jsonBean.put("method", method);
        jsonBean.put("dataType", dataType);
        jsonBean.put("params", params);
        jsonBean.put("header", header);
        JsbEventReporter.reportInvoke("ttcjpay.request", h5View.getUrl(), JsbEventReporter.RenderType.Web, jsonBean, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Passes a method name and optional data to the host app as result code 114. The bridge
     * context is stored on the activity first, so the host's later answer can reach this page. An
     * empty method does nothing except the report.
     */
    @BridgeMethod("ttcjpay.callHostApp")
    public void callHostApp(
            @BridgeContext com.bytedance.sdk.bridge.model.d iJsBridgeContext,
            @BridgeParam("method") String callHostAppMethod,
            @BridgeParam("data") String data
    ) {
        if (!TextUtils.isEmpty(callHostAppMethod)) {
            ((CJPayH5Activity) activity).setHostAppCallbackContext(iJsBridgeContext);
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("method", callHostAppMethod);
            if (!TextUtils.isEmpty(data)) {
                paramsMap.put("data", data);
            }
            CJPayCallBackCenter.getInstance().setResultCode(114)
                    .setCallBackInfo(paramsMap)
                    .notifyPayResult();
        }

        Map<String, String> params = new HashMap<>();
        params.put("method", callHostAppMethod);
        params.put("data", data);
        JsbEventReporter.reportInvoke("ttcjpay.callHostApp", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    // 同goMerchant
    @BridgeMethod("ttcjpay.notifyOrderResult")
    public void notifyOrderResult(@BridgeParam("service") String service,
           @BridgeParam("data") String data,
           @BridgeParam("response") String response,
           @BridgeParam("sign") String sign,
           @BridgeParam("sign_type") String signType
    ) {
        if (!TextUtils.isEmpty(service)) {
            if ("60".equals(service)) {

                String status = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        status = jsonObject.optString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("SUCCESS".equals(status)) {
                        // 支付成功
                        CJPayCallBackCenter.getInstance().setResultCode(200);
                    } else if ("REVIEWING".equals(status) || "PROCESSING".equals(status)) {
                        // 支付确认中
                        CJPayCallBackCenter.getInstance().setResultCode(201);
                    } else if ("INIT".equals(status)
                            || "CLOSED".equals(status)
                            || "REEXCHANGE".equals(status)
                            || "FAIL".equals(status)
                            || "TIMEOUT".equals(status)) {
                        // 支付失败
                        CJPayCallBackCenter.getInstance().setResultCode(202);
                    }
                }
            }
        } else {
            Map<String, String> jsonBean = new HashMap<>();
            jsonBean.put("response", response);
            jsonBean.put("sign", sign);
            jsonBean.put("sign_type", signType);
            reportCallbackInfo(jsonBean);
        }
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("data", data);
        params.put("response", response);
        params.put("sign", sign);
        params.put("sign_type", signType);
        JsbEventReporter.reportInvoke("ttcjpay.notifyOrderResult", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.encrypt")
    public void executeEncrypt(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("data") String data,
            @BridgeParam("public_key") String public_key,
            @BridgeParam("isec_key") String isec_key
    ) {
        // The work is posted to the main looper, so the reply arrives after this method returns
        // and after the report below. Empty data returns with no reply at all.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The isec_key is used when EncryptFacade.isAltEncrypt() is true, and public_key
                // otherwise; the page sends both and the native side picks.
                String publicKey = EncryptFacade.isAltEncrypt() ? isec_key : public_key;
                String result = EncryptFacade.encryptWithPublicKey(data, publicKey, "jsb", "");
                if (TextUtils.isEmpty(result)) {
                    result = "";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // A non-empty ciphertext gives code 0 with it in data.value, and an empty one
                    // gives code 1 with value "". version carries EncryptFacade.getEncryptType()
                    // so the page knows which scheme produced the value.
                    jsonObject.put("code", result.isEmpty() ? 1 : 0);
                    jsonObject.put("version", EncryptFacade.getEncryptType());
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("value", TextUtils.isEmpty(result) ? "" : result);
                    jsonObject.put("data", dataObj);
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.encrypt", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.decrypt")
    public void executeDecrypt(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("data") String data
    ) {
        // Same main-thread hand-off as executeEncrypt: empty data gives no reply, an empty
        // decryption result gives code 1, and otherwise the reply is code 0 with the plain text in
        // data.value.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                String result = EncryptFacade.decryptData(data, "jsb", "jsb");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", TextUtils.isEmpty(result) ? 1 : 0);
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("value", TextUtils.isEmpty(result) ? "" : result);
                    jsonObject.put("data", dataObj);
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.decrypt", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.login")
    public void loginFailure(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext) {
        // The view handles the login failure with the context, then the host is notified with
        // result code 108.
        h5View.loginFailure(mCallbackContext);
        CJPayCallBackCenter.getInstance().setResultCode(108).notifyPayResult();
        JsbEventReporter.reportInvoke("ttcjpay.login", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.goSettings")
    public void goSettings() {
        // Opens the system Settings screen. No reply is sent to the page.
        Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(mIntent);
        JsbEventReporter.reportInvoke("ttcjpay.goSettings", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Returns the current process info from the integrated counter service. If that service is
     * missing, the method returns with neither reply nor report.
     */
    @BridgeMethod("ttcjpay.payInfo")
    public void payInfo(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext
    ) {
        JSONObject jsonObject = new JSONObject();

        ICJPayIntegratedCounterService iIntegratedCounterService = (ICJPayIntegratedCounterService) CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService.class);
        if (iIntegratedCounterService == null) {
            return;
        }

        CJPayProcessInfoBean data = iIntegratedCounterService.getProcessInfo();

        try {
            jsonObject.put("process_id", data.processId);
            jsonObject.put("create_time", data.createTime);
            // processInfo is Base64-encoded URL-safe and without line breaks. Example: bytes of
            // "ab?" give "YWI_", where standard Base64 would give "YWI/".
            jsonObject.put("process_info", Base64.encodeToString(data.processInfo.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            if (mCallbackContext != null) {
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsbEventReporter.reportInvoke("ttcjpay.payInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Starts the payment in a hidden, transparent H5 page. The redirect_url appended to url is the
     * URL-encoded referer + "/ttcjpay/wxh5pay/result", so its slashes become %2F. The context is
     * stored on the activity so the outcome can be delivered later. Both url and referer must be
     * non-empty.
     */
    @BridgeMethod("ttcjpay.requestWXH5Payment")
    public void requestWXH5Payment(
            @BridgeContext com.bytedance.sdk.bridge.model.d mReqWxPayCallbackContext,
            @BridgeParam("url") String url,
            @BridgeParam("referer") String referer
    ) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {
            String payUrl = url + "&" + "redirect_url" + "=" + URLEncoder.encode(referer + "/" + "ttcjpay" + "/" + "wxh5pay" + "/" + "result");
            ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (iCJPayH5Service != null) {
                iCJPayH5Service.startH5(new H5ParamBuilder()
                        .setContext(activity)
                        .setUrl(payUrl)
                        .setNeedTransparentActivity(true)
                        .setScreenType(0)
                        .setReferer(referer)
                        .setHideWebView(true)
                        .setNavigationBarColor("")
                        .setHostInfo(AppContextHolder.toJson(h5View.getHostInfo())));
            }
            ((CJPayH5Activity) activity).mReqWxPayCallbackContext = mReqWxPayCallbackContext;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("referer", referer);
        JsbEventReporter.reportInvoke("ttcjpay.requestWXH5Payment", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.supportFile")
    public void supportFile(@BridgeContext com.bytedance.sdk.bridge.model.d mCjpayCallbackContext) {
        JSONObject data = new JSONObject();
        try {
            // The answer is always code 0, so the page treats file handling as supported.
            data.put("code", 0);  //支持
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCjpayCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(data));
        JsbEventReporter.reportInvoke("ttcjpay.supportFile", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.setTitle")
    public void setWebViewText(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("title") String title,
            @BridgeParam("subTitle") String subTitle
    ) {
        // The view applies the title and subtitle and returns a map, whose "code" and "message"
        // entries are copied into the reply. Missing entries give null values, which
        // JSONObject.put leaves out.
        Map<String, String> map = h5View.updateWebviewTitle(title, subTitle);
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", map.get("code"));
            obj.put("message", map.get("message"));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(obj));
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("subTitle", subTitle);
        JsbEventReporter.reportInvoke("ttcjpay.setTitle", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Runs an authorization with infoStr through the service registered under
     * ICJPayAliPaymentService, which is cast to ICJPayAlipayAuthService. The registered
     * implementation therefore has to provide both interfaces. A missing service or empty infoStr
     * gets b_3.b() right away.
     */
    @BridgeMethod("ttcjpay.authAlipay")
    public void authAlipay(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("infoStr") String authInfo
    ) {
        CJPayLogger.logInfo("authAlipay", "jsb call authAlipay");
        if (CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class) == null || TextUtils.isEmpty(authInfo)) {
            CJPayLogger.logInfo("authAlipay", "jsb can't trigger");
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        } else {
            ((ICJPayAlipayAuthService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class)).authAlipay(mCallbackContext.d(), authInfo, true, new TTCJPayAlipayAuthCallback() {
                @Override
                public void onAuthResult(Map<String, String> authResult) {
                    JSONObject object = new JSONObject();
                    try {
                        // Each entry of the auth result map becomes a string field of the reply,
                        // so the page sees the same keys the service returned.
                        Iterator<Map.Entry<String, String>> i = authResult.entrySet().iterator();
                        while (i.hasNext()) {
                            Map.Entry<String, String> entry = i.next();
                            object.put(entry.getKey(), entry.getValue());
                        }
                        CJPayLogger.logInfo("authAlipay", "jsb result: " + object.toString());
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(object));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CJPayLogger.logInfo("authAlipay", "jsb failed");
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                    }
                }
            });
        }

        Map<String, String> params = new HashMap<>();
        params.put("infoStr", authInfo);
        JsbEventReporter.reportInvoke("ttcjpay.authAlipay", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.showToast")
    public void showToast(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("message") String message
    ) {
        // Shows the message through DensityUtils.showToast with the hosting activity; the context
        // gets no reply.
        DensityUtils.showToast(activity, message);
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        JsbEventReporter.reportInvoke("ttcjpay.showToast", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Opens the recharge flow with the page's params merged into the host info. Each JSON value is
     * flattened with optString, so {"n":1} becomes "1" and nested objects become their JSON text.
     * When activity, request params or risk params are missing, result code 112 is notified
     * instead. A missing recharge service does nothing.
     */
    @BridgeMethod("ttcjpay.goRecharge")
    public void goRecharge(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("params") String params_string
    ) {
        if (!TextUtils.isEmpty(params_string)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params_string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, jsonObject.optString(key));
                }
                AppContextHolder appContext = AppContextHolder.copy(h5View.getHostInfo());
                appContext.putRequestParams(params);
                if (activity != null && appContext.getRequestParams() != null && appContext.getRiskInfoParams() != null) {
                    ICJPayRechargeService rechargeService = (ICJPayRechargeService) CJPayServiceManager.getInstance().getIService(ICJPayRechargeService.class);
                    if (rechargeService != null) {
                        rechargeService.startCJPayRechargeActivity(activity, AppContextHolder.toJson(appContext));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("params", params_string);
        JsbEventReporter.reportInvoke("ttcjpay.goRecharge", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Same steps as goRecharge, but it starts the withdraw activity. Missing context parts notify
     * 112, and empty params_string only reports.
     */
    @BridgeMethod("ttcjpay.goWithdraw")
    public void goWithdraw(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("params") String params_string
    ) {
        if (!TextUtils.isEmpty(params_string)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params_string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, jsonObject.optString(key));
                }
                AppContextHolder appContext = AppContextHolder.copy(h5View.getHostInfo());
                appContext.putRequestParams(params);
                if (activity != null && appContext.getRequestParams() != null && appContext.getRiskInfoParams() != null) {
                    ICJPayWithdrawService payService = (ICJPayWithdrawService) CJPayServiceManager.getInstance().getIService(ICJPayWithdrawService.class);
                    if (payService != null) {
                        payService.startCJPayWithdrawActivity(activity, AppContextHolder.toJson(appContext));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("params", params_string);
        JsbEventReporter.reportInvoke("ttcjpay.goWithdraw", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Same steps as goRecharge, but it opens the front bank-card page through
     * ICJPayFrontMyBankCardService.
     */
    @BridgeMethod("ttcjpay.goMyBankCard")
    public void goMyBankCard(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("params") String params_string
    ) {
        if (!TextUtils.isEmpty(params_string)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params_string);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, jsonObject.optString(key));
                }
                AppContextHolder appContext = AppContextHolder.copy(h5View.getHostInfo());
                appContext.putRequestParams(params);
                if (activity != null && appContext.getRequestParams() != null && appContext.getRiskInfoParams() != null) {
                    ICJPayFrontMyBankCardService payService = (ICJPayFrontMyBankCardService) CJPayServiceManager.getInstance().getIService(ICJPayFrontMyBankCardService.class);
                    if (payService != null) {
                        payService.startFrontMyBankCard(activity, AppContextHolder.toJson(appContext));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("params", params_string);
        JsbEventReporter.reportInvoke("ttcjpay.goMyBankCard", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    // 将json的键值拷贝进map
    private void putJsonToMap(Map<String, String> map, JSONObject params) {
        if (params == null || map == null) {
            return;
        }
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.optString(key));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens or closes fingerprint payment and answers with code, bioPaymentState, style and msg.
     * Only open "1" opens; any other value closes. Nothing happens, and no reply is sent, when no
     * ICJPayFingerprintService is registered.
     */
    @BridgeMethod("ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("appId") String appId,
            @BridgeParam("signType") String signType,
            @BridgeParam("sign") String sign,
            @BridgeParam("uid") String uid,
            @BridgeParam("merchantId") String merchantId,
            @BridgeParam("did") String did,
            @BridgeParam("timestamp") String timestamp,
            @BridgeParam("open") String open,
            @BridgeParam("member_biz_order_no") String member_biz_order_no,
            @BridgeParam("verify_type") String verify_type,
            @BridgeParam("verify_info") String verify_info,
            @BridgeParam("source") String source
    ) {
        ICJPayFingerprintService fService = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (fService != null) {
            AppContextHolder appContextHolder = AppContextHolder.copy(h5View.getHostInfo());
            appContextHolder.merchantId = merchantId;
            appContextHolder.appId = appId;
            // uid and did are written to static AppContextHolder fields, not to the local holder.
            // The change therefore outlives this call and applies to the whole process.
            if (!TextUtils.isEmpty(uid)) {
                AppContextHolder.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppContextHolder.deviceId = did;
            }

            JSONObject verifyInfoObj = null;
            // verify_info is optional JSON; empty or unparseable text passes null to
            // openFingerprint.
            if (!TextUtils.isEmpty(verify_info)) {
                try {
                    verifyInfoObj = new JSONObject(verify_info);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            ICJPayFingerprintSwitchCallback callback = new ICJPayFingerprintSwitchCallback() {
                @Override
                public void onResult(boolean success, boolean state, String msg, int style) {

                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", success ? "0" : "1");
                        result.put("bioPaymentState", state ? "1" : "0");
                        result.put("style",style);
                        // Message choice: success with state on uses the enable-succeeded text,
                        // success with state off the disable-succeeded text. On failure a service
                        // message wins; without one, state off gives enable-failed and state on
                        // gives disable-failed, because state is the switch position after the
                        // attempt.
                        if (success) {
                            if (state) {
                                result.put("msg", activity.getString(R.string.cj_pay_fingerprint_enable_succeeded_tips));
                            } else {
                                result.put("msg", activity.getString(R.string.cj_pay_fingerprint_disable_succeeded));
                            }
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                if (!state) {
                                    result.put("msg", activity.getString(R.string.cj_pay_fingerprint_enable_failed));
                                } else {
                                    result.put("msg", activity.getString(R.string.cj_pay_fingerprint_disable_failed));
                                }
                            } else {
                                result.put("msg", msg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                }
            };
            if ("1".equals(open)) {
                fService.openFingerprint(
                        mCallbackContext.d(),
                        uid,
                        callback,
                        AppContextHolder.toJson(appContextHolder),
                        member_biz_order_no,
                        verify_type,
                        verifyInfoObj,
                        source
                );
            } else {
                fService.closeFingerprint(
                        mCallbackContext.d(),
                        uid,
                        AppContextHolder.toJson(appContextHolder),
                        callback
                );
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("signType", signType);
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("merchantId", merchantId);
        params.put("did", did);
        params.put("timestamp", timestamp);
        params.put("open",open);
        params.put("member_biz_order_no",member_biz_order_no);
        params.put("verify_type",verify_type);
        params.put("verify_info",verify_info);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        JsbEventReporter.reportInvoke("ttcjpay.switchBioPaymentState", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Reports whether biometric payment can be shown: always show "1" and bioType "2". When system
     * fingerprint is off it adds the system-disabled msg and style "2". With onlyReturnDeviceType
     * true the reply goes at once without an "open" field. Otherwise the service query adds open
     * "1" or "0" before replying.
     */
    @BridgeMethod("ttcjpay.bioPaymentShowState")
    public void bioPaymentShowState(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("appId") String appId,
            @BridgeParam("signType") String signType,
            @BridgeParam("sign") String sign,
            @BridgeParam("uid") String uid,
            @BridgeParam("merchantId") String merchantId,
            @BridgeParam("did") String did,
            @BridgeParam("timestamp") String timestamp,
            @BridgeParam("onlyReturnDeviceType") boolean onlyReturnDeviceType
    ) {
        ICJPayFingerprintService fService = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (fService != null) {
            AppContextHolder appContextHolder = AppContextHolder.copy(h5View.getHostInfo());
            appContextHolder.merchantId = merchantId;
            appContextHolder.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                AppContextHolder.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                AppContextHolder.deviceId = did;
            }

            JSONObject readerStatus = new JSONObject();

            try {
                readerStatus.put("show", "1");
                readerStatus.put("bioType", "2");
                if (!DensityUtils.isFingerprintEnabled(activity)) {//系统指纹未开启
                    readerStatus.put("msg", activity.getString(R.string.cj_pay_h5_fingerprint_system_disabled));
                    readerStatus.put("style", "2");
                } else {
                    readerStatus.put("msg", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (onlyReturnDeviceType) { //不查询是否开启
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(readerStatus));
            } else {
                fService.queryFingerprintState(mCallbackContext.d(), uid, new ICJPayFingerprintStateCallback() {

                    @Override
                    public void onGetState(boolean isFingerprintOpen) {
                        try {
                            readerStatus.put("open", isFingerprintOpen ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(readerStatus));
                    }
                }, AppContextHolder.toJson(appContextHolder));
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("signType", signType);
        params.put("sign", sign);
        params.put("uid", uid);
        params.put("merchantId", merchantId);
        params.put("did", did);
        params.put("timestamp", timestamp);
        JsbEventReporter.reportInvoke("ttcjpay.bioPaymentShowState", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Fetches the prefetched data for path on the page's host. The activity's prefetch key is set
     * to "cjpay_h5" + path, for example path "/a" gives "cjpay_h5/a". A page URL without a host
     * gets no reply. A null prefetch result is answered with buildErrorResponse(path).
     */
    @BridgeMethod("ttcjpay.prefetchData")
    public void prefetchData(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("path") String path
    ) {
        ((CJPayH5Activity) activity).setPrefetchDataKey("cjpay_h5" + path);
        Uri authority = Uri.parse(((CJPayH5Activity) activity).getUrl());
        if (!TextUtils.isEmpty(authority.getHost())) {
            String sourcePath = "cjpay_h5";
            H5PrefetchManager.waitForPrefetch(sourcePath, path, authority.getHost(), new PrefetchCallback() {
                @Override
                public void onResult(JSONObject result) {
                    if (result == null) {
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(CJPayNetworkManager.buildErrorResponse(path)));
                    } else {
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                    }
                }
            });
        }

        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        JsbEventReporter.reportInvoke("ttcjpay.prefetchData", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * type "card" starts bank-card OCR and "id_card" starts ID-card OCR. Any other type starts
     * nothing and gets no reply. compress_size only matters for ID cards and is not reported.
     */
    @BridgeMethod("ttcjpay.ocr")
    public void doOCR(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("type") String type,
            @BridgeParam("merchant_id") String merchantId,
            @BridgeParam("app_id") String appId,
            @BridgeParam("rule") String rule,
            @BridgeParam("compress_size") int compress_size,
            @BridgeParam("track_base_param") String track_base_param
    ) {
        if ("card".equals(type)) {
            startCardOcr(mCallbackContext, merchantId, appId, rule, track_base_param);
        } else if ("id_card".equals(type)) {
            startIdCardOcr(mCallbackContext, merchantId, appId, compress_size, track_base_param);
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("rule", rule);
        params.put("track_base_param", track_base_param);
        JsbEventReporter.reportInvoke("ttcjpay.ocr", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Starts bank-card recognition with the host's risk info wrapped as {"risk_str": {...}}.
     * Results of type "0" send code 0 with data, cropped_img and the card input type. Types "1"
     * and "2" send that code with the input type only. Other types, or unparseable results, send
     * nothing.
     */
    private void startCardOcr(com.bytedance.sdk.bridge.model.d mCallbackContext, String merchantId, String appId, String rule, String track_base_param) {
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskParams = null;
        if (h5View.getHostInfo() != null) {
            riskParams = h5View.getHostInfo().getRiskInfoParams();
        }
        try {
            JSONObject riskinfoJson = new JSONObject();
            riskinfoJson.put("risk_str", new JSONObject(riskParams));
            ocrService.startOCR(activity, merchantId, appId, rule, track_base_param, riskinfoJson.toString(), AppContextHolder.toJson(h5View.getHostInfo()), new ICJPayServiceRetCallBack() {
                @Override
                public void onResult(String result, byte[] data) {
                    try {
                        JSONObject result_json = new JSONObject(result);
                        String type = result_json.optString("type");
                        String res = result_json.optString("result");
                        String img = result_json.optString("cropped_img");
                        int cardInputType = result_json.optInt("card_input_type");
                        JSONObject rsp = new JSONObject();
                        if ("0".equals(type)) {
                            rsp.put("code", 0);
                            rsp.put("data", res);
                            rsp.put("cropped_img", img);
                            rsp.put("type", cardInputType);
                            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(rsp));
                        } else if ("1".equals(type)) {
                            rsp.put("code", 1);
                            rsp.put("type", cardInputType);
                            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(rsp));
                        } else if ("2".equals(type)) {
                            rsp.put("code", 2);
                            rsp.put("type", cardInputType);
                            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(rsp));
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts ID-card recognition with the same risk_str wrapper and an empty extra JSON object.
     * The callback's first argument is the outcome: "0", "1" and "3" become that code. Any other
     * value still sends a reply, but an empty object.
     */
    private void startIdCardOcr(com.bytedance.sdk.bridge.model.d mCallbackContext, String merchantId, String appId, int compress_size, String track_base_param) {
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskParams = null;
        if (h5View.getHostInfo() != null) {
            riskParams = h5View.getHostInfo().getRiskInfoParams();
        }
        try {
            JSONObject riskinfoJson = new JSONObject();
            riskinfoJson.put("risk_str", new JSONObject(riskParams));
            ocrService.startOCRForIdCard(activity, merchantId, appId, compress_size, track_base_param, new JSONObject(), riskinfoJson.toString(), AppContextHolder.toJson(h5View.getHostInfo()), new ICJPayServiceRetCallBack() {
                @Override
                public void onResult(String type, byte[] data) {
                    try {
                        JSONObject rsp = new JSONObject();
                        switch (type) {
                            case "0":
                                rsp.put("code", 0);
                                break;
                            case "1":
                                rsp.put("code", 1);
                                break;
                            case "3":
                                rsp.put("code", 3);
                                break;
                        }
                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(rsp));
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The category string is parsed and passed to sendMonitorEvent as its params. params and
     * metric are only recorded in the report. Unparseable category sends no monitor event and no
     * error.
     */
    @BridgeMethod("ttcjpay.sendMonitor")
    public void sendMonitor(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("event") String event,
            @BridgeParam("params") String params_string,
            @BridgeParam("category") String category_string,
            @BridgeParam("metric") String metric_string
    ) {
        try {
            JSONObject params = new JSONObject(category_string);
            CJPayCallBackCenter.getInstance().sendMonitorEvent(event, params);
        } catch (Exception ex) {

        }
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("params", params_string);
        params.put("category", category_string);
        params.put("metric", metric_string);
        JsbEventReporter.reportInvoke("ttcjpay.sendMonitor", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Starts a face liveness check with use_new_api "true" and answers with code, errMsg, ticket
     * and faceData. faceData is jsonData.sdk_data from the result, or "" when jsonData is absent.
     */
    @BridgeMethod("ttcjpay.faceVerification")
    public void faceVerification(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                                 @BridgeParam("scene") String scene,
                                 @BridgeParam("ticket") String ticket,
                                 @BridgeParam("mode") String mode,
                                 @BridgeParam("cert_app_id") String cert_app_id) {

        Map<String, String> jsonData = new HashMap<>();
        jsonData.put("scene", scene);
        jsonData.put("ticket", ticket);
        jsonData.put("mode", mode);
        jsonData.put("cert_app_id", cert_app_id);
        jsonData.put("use_new_api", "true");
        TTCJPayDoFaceLive.TTCJPayFaceLiveCallback callback = new TTCJPayDoFaceLive.TTCJPayFaceLiveCallback() {
            @Override
            public void onResult(JSONObject result) {

                JSONObject response = new JSONObject();
                try {
                    int code = result.optInt("errorCode");
                    String errMsg = result.optString("errorMsg");
                    response.put("code", code);
                    response.put("errMsg", errMsg);
                    response.put("ticket", result.optString("ticket"));
                    response.put("faceData", result.has("jsonData") ? result.optJSONObject("jsonData").optString("sdk_data") : "");

                    // The result is also passed to the face check service for video upload and
                    // reported as "face_check_result". An exception here is swallowed and the
                    // partly filled response is still sent.
                    ICJPayFaceCheckService iFaceCheckService = (ICJPayFaceCheckService) CJPayServiceManager.getInstance().getIService(ICJPayFaceCheckService.class);
                    if (iFaceCheckService != null) {
                        iFaceCheckService.uploadFaceVideo(result, "jsbridge_faceVerification");
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("code", String.valueOf(code));
                    params.put("errMsg", errMsg);
                    JsbEventReporter.reportInvoke("face_check_result", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
                } catch (Exception ignored) {

                }
                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(response));
            }
        };
        CJPayCallBackCenter.getInstance().doFaceLive(mCallbackContext.d(), jsonData, callback);
        JsbEventReporter.reportInvoke("ttcjpay.faceVerification", h5View.getUrl(), JsbEventReporter.RenderType.Web, jsonData, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Performs a login without user input and answers with the login response, or b_3.b() on
     * failure. If no login service is registered, it returns with neither reply nor report.
     */
    @BridgeMethod("ttcjpay.loginAPI")
    public void loginAPI(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                         @BridgeParam("merchant_id") String merchantId,
                         @BridgeParam("app_id") String appId,
                         @BridgeParam("tagAid") String tagAid,
                         @BridgeParam("loginMode") String loginMode,
                         @BridgeParam("loginExt") String loginExt,
                         @BridgeParam("track_base_params") String trackParams) {

        String page = "";
        String tag = "";

        try {
            // page and tag come from track_base_params and are passed to the login calls. Missing
            // or bad JSON leaves both as "".
            JSONObject trackJson = new JSONObject(trackParams);
            page = trackJson.optString("page", "");
            tag = trackJson.optString("tag", "");
        } catch (JSONException ignored) {

        }

        ICJPayLoginService loginService = (ICJPayLoginService) CJPayServiceManager.getInstance().getIService(ICJPayLoginService.class);
        if (loginService == null) {
            return;
        }

        // The full login runs only when tagAid and loginMode are non-empty and loginExt is not
        // null; an empty loginExt still counts. Otherwise the check-and-login variant runs with
        // the device and app ids from AppContextHolder.
        if (!TextUtils.isEmpty(tagAid) && !TextUtils.isEmpty(loginMode) && loginExt != null) {
            loginService.senselessLogin(activity, merchantId, appId, AppContextHolder.deviceId, AppContextHolder.appId, tagAid, loginMode, loginExt, page, "H5", tag, new CJPayLoginCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(response));
                }

                @Override
                public void onFailure(JSONObject response) {
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                }
            });

        } else {
            loginService.senselessCheckAndLogin(activity, merchantId, appId, AppContextHolder.deviceId, AppContextHolder.appId, page, "H5", tag, new CJPayLoginCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(response));
                }

                @Override
                public void onFailure(JSONObject response) {
                    mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                }
            });
        }

        Map<String, String> params = new HashMap<>();
        params.put("merchant_id", merchantId);
        params.put("app_id", appId);
        params.put("tagAid", tagAid);
        params.put("loginMode", loginMode);
        params.put("loginExt", loginExt);
        params.put("track_base_params", trackParams);
        JsbEventReporter.reportInvoke("ttcjpay.loginAPI", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Starts real-name authorization with merchantId, appId, theme, scene and style as JSON, plus
     * the host info with the call's merchant and app ids. No reply is sent when the service is
     * missing.
     */
    @BridgeMethod("ttcjpay.CJAuth")
    public void authRealName(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                             @BridgeParam("app_id") String appId,
                             @BridgeParam("merchant_id") String merchantId,
                             @BridgeParam("log_data") String logData,
                             @BridgeParam("theme") String theme,
                             @BridgeParam("scene") String scene,
                             @BridgeParam("style") String style) {

        if (CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class) != null) {

            JSONObject params = new JSONObject();
            try {
                params.put("merchantId", merchantId)
                        .put("appId", appId)
                        .put("theme", theme)
                        .put("scene", scene)
                        .put("style", style);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            AppContextHolder appContext = AppContextHolder.copy(h5View.getHostInfo());
            appContext.merchantId = merchantId;
            appContext.appId = appId;

            ((ICJPayRealNameAuthService) CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class))
                    .startCJPayRealNameAuthActivity(mCallbackContext.d(),
                            params.toString(),
                            logData,
                            new TTCJPayRealNameAuthCallback() {
                                @Override
                                public void onAuthResult(AuthResult authResult) {
                                    int code = -1;
                                    // Result codes: AUTH_SUCCESS 0, AUTH_ERROR 1, AUTH_CANCEL 2,
                                    // LOGOUT_ACCOUNT 3, AUTHORIZED 4, WITHOUT_REAL_NAME 5,
                                    // QUERY_AUTH_INFO_ERROR 6; any other value stays -1.
                                    switch (authResult) {
                                        case AUTH_SUCCESS:
                                            code = 0;
                                            break;
                                        case AUTH_ERROR:
                                            code = 1;
                                            break;
                                        case AUTH_CANCEL:
                                            code = 2;
                                            break;
                                        case LOGOUT_ACCOUNT:
                                            code = 3;
                                            break;
                                        case AUTHORIZED:
                                            code = 4;
                                            break;
                                        case WITHOUT_REAL_NAME:
                                            code = 5;
                                            break;
                                        case QUERY_AUTH_INFO_ERROR:
                                            code = 6;
                                            break;
                                        default:
                                            break;
                                    }

                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("code", code);
                                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                                    } catch (Exception exp) {
                                        exp.printStackTrace();
                                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                                    }
                                }
                            },
                            AppContextHolder.toJson(appContext)
                    );
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("merchant_id", merchantId);
        params.put("log_data", logData);
        params.put("theme", theme);
        params.put("scene", scene);
        JsbEventReporter.reportInvoke("ttcjpay.CJAuth", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Runs a general payment through the host's IGeneralPay, tagged "from_h5". When none is set,
     * nothing happens and, unlike most handlers, the call is not reported.
     */
    @BridgeMethod("ttcjpay.ttpay")
    public void pay(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                    @BridgeParam("sdk_info") String sdkInfo,
                    @BridgeParam("ext") String ext,
                    @BridgeParam("service") int service,
                    @BridgeParam("sub_way") String subWay,
                    @BridgeParam("referer") String referer) {

        if (CJPayCallBackCenter.getInstance().getGeneralPay() != null) {

            CJPayCallBackCenter.getInstance().getGeneralPay().pay(mCallbackContext.d(),
                    sdkInfo,
                    service,
                    subWay,
                    referer,
                    ext,
                    "from_h5",
                    AppContextHolder.copy(h5View.getHostInfo()),
                    new IGeneralPay.IGeneralPayCallback() {
                        @Override
                        public void onResult(int code, String msg, String data) {
                            try {
                                JSONObject result = new JSONObject();

                                result.put("code", code);
                                result.put("msg", msg);
                                result.put("data", data);
                                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                            } catch (Exception ex) {
                                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                            }

                            // The general pay object is released after each result, whether or not
                            // the reply succeeded. A later ttcjpay.ttpay therefore needs the host
                            // to set a new one.
                            CJPayCallBackCenter.getInstance().releaseGeneralPay();
                        }
                    });

            Map<String, String> params = new HashMap<>();
            params.put("sdk_info", sdkInfo);
            params.put("ext", ext);
            params.put("service", String.valueOf(service));
            params.put("sub_way", subWay);
            params.put("referer", referer);
            JsbEventReporter.reportInvoke("ttcjpay.ttpay", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
        }
    }

    /**
     * Gets the masked phone number and carrier token in three asynchronous steps: carrier, then
     * masked phone, then auth token. Any empty value along the way answers {"result":"0"} through
     * sendResultCode. Success answers with result "1", the carrier from the first step, the masked
     * phone and the token.
     */
    @BridgeMethod("ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext) {
        ITTCJPayPhoneCarrierService phoneCarrierService = CJPayCallBackCenter.getInstance().getPhoneCarrierService();
        // A one-element array so the masked number can be stored from inside the anonymous
        // callback and read by the nested one.
        final String[] phone = {""};
        if (phoneCarrierService == null) {
            sendResultCode(mCallbackContext);
        } else {
            final String carrier = phoneCarrierService.getCurrentPhoneCarrier();
            if (!TextUtils.isEmpty(carrier)) {
                phoneCarrierService.getMaskedPhoneInfo(new OnTTCJPayMaskedPhoneResult() {
                    @Override
                    public void onResult(String maskedPhone, String maskedCarrier, String extras) {
                        if (!TextUtils.isEmpty(maskedPhone)) {
                            phone[0] = maskedPhone;
                            phoneCarrierService.getAuthToken(new OnTTCJPayAuthTokenResult() {
                                @Override
                                public void onResult(String authToken, String code, String tokenCarrier, String message) {
                                    if (!TextUtils.isEmpty(authToken)) {
                                        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(buildPhoneInfoResult(carrier, phone[0], authToken)));
                                    } else {
                                        sendResultCode(mCallbackContext);
                                    }
                                }
                            });
                        } else {
                            sendResultCode(mCallbackContext);
                        }
                    }
                });
            } else {
                sendResultCode(mCallbackContext);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.getPhoneInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Builds the success reply; the carrier comes from getCurrentPhoneCarrier, not from the
     * carrier values passed to the later callbacks.
     */
    private JSONObject buildPhoneInfoResult(String carrier, String maskedPhone, String authToken) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", "1");
            result.put("carrier", carrier);
            result.put("maskPhone", maskedPhone);
            result.put("token", authToken);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * The single failure reply for getPhoneInfo, {"result":"0"}, sent through b_3.a like the
     * success reply.
     */
    private void sendResultCode(com.bytedance.sdk.bridge.model.d mCallbackContext) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", "0");
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(obj));
    }

    /**
     * Only stores the map on CJPayCallBackCenter; it does not notify. goMerchant and
     * notifyOrderResult use it for response, sign and sign_type.
     */
    public void reportCallbackInfo(Map<String, String> callbackInfo) {
        CJPayCallBackCenter.getInstance().setCallBackInfo(callbackInfo);
    }

    @BridgeMethod("ttcjpay.blockNativeBack")
    public void blockNativeBack() {
        // Tells the view to block the native back action; no reply is sent.
        h5View.setBlockNativeBack();
        HashMap<String, String> params = new HashMap<>();
        JsbEventReporter.reportInvoke("ttcjpay.blockNativeBack", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Runs an independent signing with the page's sign_params and the view's app and merchant ids,
     * and answers with {"code","msg"}. Without the service there is no reply.
     */
    @BridgeMethod("ttcjpay.signAlipay")
    public void signAliPay(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam(value = "sign_params") String sign_params
    ) {
        ICJPayAliPaymentService service = (ICJPayAliPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class);
        if (service != null) {
            service.independentSign(
                    activity,
                    sign_params,
                    h5View.getAppId(),
                    h5View.getMerchantId(),
                    new ICJPayAliPaymentService.OnSignResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {

                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", code);
                                result.put("msg", msg);
                                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(result));
                            } catch (Exception e) {
                                mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                            }
                        }
                    })
            ;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sign_params", sign_params);
        JsbEventReporter.reportInvoke("ttcjpay.signAlipay", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Opens the face check page given by url in a new H5 page without history. mCallbackContext is
     * registered under "ttcjpay.facepp" so that page can answer the caller later. return_url
     * travels as an extend param. A missing H5 service or an empty url gets b_3.b() at once.
     */
    @BridgeMethod("ttcjpay.facepp")
    public void doFaceWithKS(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("url") String url,
            @BridgeParam("return_url") String return_url
    ) {

        ICJPayH5Service iCJPayH5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (iCJPayH5Service == null || TextUtils.isEmpty(url)) {
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
        } else {
            H5EventDispatcher.INSTANCE.register("ttcjpay.facepp", mCallbackContext);
            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("return_url", return_url);
            iCJPayH5Service.startH5(new H5ParamBuilder()
                    .setContext(mCallbackContext.d())
                    .setUrl(url)
                    .setTitle(activity.getString(R.string.cj_pay_face_check))
                    .setDisableH5History(true)
                    .setEnterFrom("face_plus_from_h5")
                    .setExtendParams(extendParams));
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("return_url", return_url);
        JsbEventReporter.reportInvoke("ttcjpay.facepp", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Forwards the page's load status code, URL and error message to the view.
     */
    @BridgeMethod("ttcjpay.sendPageStatus")
    public void sendPageStatus(
            @BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
            @BridgeParam("code") int code,
            @BridgeParam("url") String url,
            @BridgeParam("err_msg") String err_msg
    ) {
        h5View.sendPageStatus(code, url, err_msg);
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("url", url);
        params.put("err_msg", err_msg);
        JsbEventReporter.reportInvoke("ttcjpay.sendPageStatus", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.updatePayTypeInfo")
    public void updatePayTypeInfo(
            @BridgeParam("default_pay_channel") String defaultPayChannel,
            @BridgeParam("pay_channels") String payChannelArr,
            @BridgeParam("app_id") String appId,
            @BridgeParam("merchant_id") String merchantId
    ) {
    }

    /**
     * Single completion hook for a download. downloadPdf calls it on a pool thread, and
     * downloadPdfFile's implementation moves the reply onto the main thread.
     */
    private interface DownloadCallback {
        void onDownloadFinished(boolean success);
    }

    /**
     * Parameter key and event name that let sendLog turn an exposure event into an AB setting
     * preload.
     */
    private static final String LIBRA_EXPERIMENT_KEY_PARAM = "libraExperimentKey";
    private static final String EXPOSURE_LIBRA_EXPERIMENT_EVENT = "exposureLibraExperiment";

    /**
     * Hands the scene name to MSReporter.report; the page gets no reply.
     */
    @BridgeMethod("ttcjpay.sendDeviceInfo")
    public void sendDeviceInfo(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                               @BridgeParam("scene") String scene) {
        MSReporter.report(scene);
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        JsbEventReporter.reportInvoke("ttcjpay.sendDeviceInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Downloads a file from a trusted URL and opens it as a PDF. The page gets {"code":0} after a
     * save, or {"code":1} on failure. An untrusted URL is answered with the illegal-params string.
     * If storage permission is refused, only a toast is shown and no reply is sent.
     */
    @BridgeMethod("ttcjpay.downloadFile")
    public void downloadPdfFile(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                                @BridgeParam("download_url") String downloadUrl,
                                @BridgeParam("file_name") String fileName) {
        DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onDownloadFinished(boolean success) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is skipped when the activity is gone or finishing, including
                        // after release(). Hiding the loading view here pairs with the
                        // showLoadingView in downloadPdf.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        h5View.hideLoadingView();
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("code", success ? 0 : 1);
                            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(obj));
                        } catch (Exception e) {
                            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.b());
                        }
                    }
                });
            }
        };
        if (UrlUtils.isTrustedUrl(downloadUrl)) {
            if (CJPayPermissionHelper.hasStoragePermission(activity)) {
                downloadPdf(downloadUrl, fileName, callback);
            } else {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                CJPayPermissionHelper.getInstance().requestPermissions(activity, permissions, new CJPayPermissionHelper.PermissionResultCallback() {

                    @Override
                    public void onResult(String[] permissions, int[] grantResults, boolean allGranted) {
                        if (allGranted) {
                            downloadPdf(downloadUrl, fileName, callback);
                        } else {
                            DensityUtils.showToast(activity, activity.getResources().getString(R.string.cj_pay_permission_storage_title));
                        }
                    }
                });
            }
        } else {
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(activity.getString(R.string.cj_pay_h5_result_illegal_params)));
        }
        Map<String, String> params = new HashMap<>();
        params.put("download_url", downloadUrl);
        params.put("file_name", fileName);
        JsbEventReporter.reportInvoke("ttcjpay.downloadFile", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Writes the downloaded bytes to caijing/protocol under the app's external files dir, then
     * opens the file. The loading view is shown before the request starts. Reading and writing run
     * on the CJPayThreadManager pool, not on the network callback thread.
     */
    private void downloadPdf(String downloadUrl, String fileName, DownloadCallback callback) {
        File directory = activity.getExternalFilesDir("caijing/protocol");
        h5View.showLoadingView();
        CJPayNetworkManager.downloadFileWithCache(downloadUrl, new StreamCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onData(InputStream stream) {
                CJPayThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Any Throwable in this block ends as onDownloadFinished(false),
                            // including a null directory when external storage is unavailable and
                            // a null fileName.
                            byte[] data = readStreamBytes(stream);
                            if (!directory.exists()) {
                                directory.mkdir();
                            }
                            // 只取文件名部分，避免写到目录之外
                            String name = fileName.isEmpty() ? System.currentTimeMillis() + "-" + "协议" + ".pdf" : new File(fileName).getName();
                            File file = new File(directory + File.separator + name);
                            // Nested finally blocks close the file stream first, then the network
                            // stream, even if the write fails.
                            FileOutputStream fout = new FileOutputStream(file);
                            try {
                                fout.write(data);
                            } finally {
                                try {
                                    fout.close();
                                } finally {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                }
                            }
                            // Success is reported before the viewer is started, so the page's
                            // reply does not wait for a PDF app.
                            callback.onDownloadFinished(true);
                            openPdfFile(file);
                        } catch (Throwable ex) {
                            callback.onDownloadFinished(false);
                        }
                    }
                });
            }
        }, false);
    }

    /**
     * Reads the stream fully into memory in 1024-byte chunks. A 2500-byte file takes reads of
     * 1024, 1024 and 452, then -1.
     */
    private byte[] readStreamBytes(InputStream stream) throws Exception {
        byte[] data = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int len = -1;
        while ((len = stream.read(data)) != -1) {
            output.write(data, 0, len);
        }
        output.close();
        return output.toByteArray();
    }

    /**
     * Opens the file in a PDF viewer. On Android N and later a content URI from FileProvider is
     * used, with the authority packageName + ".ttcjpay.fileprovider", which must match the
     * provider the app declares. Older versions use a file URI. A missing viewer is swallowed.
     */
    private void openPdfFile(File file) {
        if (file.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces any existing flags with the read grant, and addFlags then adds
                // NEW_TASK, so both are set.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory("android.intent.category.DEFAULT");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getPackageName() + ".ttcjpay.fileprovider";
                    uri = FileProvider.getUriForFile(activity, authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/pdf");
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Media selection and its reply are handled by JsbMediaHelper. Only camera_type and
     * source_type are reported, not compress_size or save_to_dcim.
     */
    @BridgeMethod("ttcjpay.chooseMedia")
    public void chooseMedia(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                            @BridgeParam("camera_type") String cameraOrId,
                            @BridgeParam("source_type") String source,
                            @BridgeParam("compress_size") int compressLen,
                            @BridgeParam("save_to_dcim") String saveToDcim) {
        JsbMediaHelper.INSTANCE.chooseMedia(mCallbackContext, cameraOrId, source, compressLen, saveToDcim);
        Map<String, String> params = new HashMap<>();
        params.put("camera_type", cameraOrId);
        params.put("source_type", source);
        JsbEventReporter.reportInvoke("ttcjpay.chooseMedia", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * compress_limit defaults to Integer.MAX_VALUE when the page leaves it out, which means no
     * size limit. The upload and its reply are handled by JsbMediaHelper, and isec_key is left out
     * of the report.
     */
    @BridgeMethod("ttcjpay.uploadMedia")
    public void uploadMedia(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext,
                            @BridgeParam("file_path") String filePath,
                            @BridgeParam("header") String header,
                            @BridgeParam("params") String params,
                            @BridgeParam("public_key") String publicKey,
                            @BridgeParam("isec_key") String isecKey,
                            @BridgeParam(value = "compress_limit", defaultInt = Integer.MAX_VALUE) int limitSize,
                            @BridgeParam("url") String path) {
        JsbMediaHelper.INSTANCE.uploadMedia(mCallbackContext, filePath, header, params, publicKey, isecKey, limitSize, path);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("file_path", filePath);
        jsonParams.put("header", header);
        jsonParams.put("params", params);
        jsonParams.put("public_key", publicKey);
        jsonParams.put("compress_limit", String.valueOf(limitSize));
        jsonParams.put("url", path);
        JsbEventReporter.reportInvoke("ttcjpay.uploadMedia", h5View.getUrl(), JsbEventReporter.RenderType.Web, jsonParams, h5View.getMerchantId(), h5View.getAppId());
    }

    @BridgeMethod("ttcjpay.alog")
    public void alog(@BridgeParam("level") String level,
                     @BridgeParam("tag") String tag,
                     @BridgeParam("log") String log) {
        // tagVip is true exactly when the tag is empty and is passed to every log level.
        boolean tagVip = TextUtils.isEmpty(tag);
        // "INFO", "WARN" and "ERROR" choose their logger methods, and any other level logs as
        // debug.
        switch (level) {
            case "INFO":
                CJPayLogger.logInfo(tag, log, tagVip);
                break;
            case "WARN":
                CJPayLogger.logWarn(tag, log, tagVip);
                break;
            case "ERROR":
                CJPayLogger.logError(tag, log, tagVip);
                break;
            default:
                CJPayLogger.logDebug(tag, log, tagVip);
        }

        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("log", log);
        params.put("level", level);
        JsbEventReporter.reportInvoke("ttcjpay.alog", h5View.getUrl(), JsbEventReporter.RenderType.Web, params, h5View.getMerchantId(), h5View.getAppId());
    }

    /**
     * Returns init timing from the view's H5InitTimeStats. The JSON names map as follows:
     * startTime → timestamp, pageShowTime → timestamp_on_create, initDoneTime →
     * timestamp_load_url, loadEndTime → timestamp_load_resource, domReadyTime →
     * timestamp_on_page_started. An exception skips both the reply and the report.
     */
    @BridgeMethod("ttcjpay.getH5InitTime")
    public void getH5InitTime(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext) {
        try {
            JSONObject jsonObject = new JSONObject();
            H5InitTimeStats details = h5View.getH5InitStatistics();
            jsonObject.put("time", details.getInitTime());
            jsonObject.put("timestamp", details.startTime);
            jsonObject.put("timestamp_on_create", details.pageShowTime);
            jsonObject.put("timestamp_load_url", details.initDoneTime);
            jsonObject.put("timestamp_load_resource", details.loadEndTime);
            jsonObject.put("timestamp_on_page_started", details.domReadyTime);
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            JsbEventReporter.reportInvoke("ttcjpay.getH5InitTime", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
        } catch (Exception ignore) {
        }
    }

    /**
     * Answers {"is_vip": ...} from the settings manager. An exception skips both the reply and the
     * report.
     */
    @BridgeMethod("ttcjpay.vipInfo")
    public void getVipInfo(@BridgeContext com.bytedance.sdk.bridge.model.d mCallbackContext) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_vip", CJPaySettingsManager.getInstance().isVip());
            mCallbackContext.a(com.bytedance.sdk.bridge.model.b.b_3.a(jsonObject));
            JsbEventReporter.reportInvoke("ttcjpay.vipInfo", h5View.getUrl(), JsbEventReporter.RenderType.Web, null, h5View.getMerchantId(), h5View.getAppId());
        } catch (Exception ignore) {
        }
    }

}
