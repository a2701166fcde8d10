/*
 * Exposes native payment operations to web pages shown in the H5 activity. Each method annotated
 * with BridgeMethod takes named parameters from the page and does native work: opening pages,
 * posting results to the event buses, running network requests, encryption, biometrics, OCR, login
 * and file download. Where it has a bridge context, it passes a JSON result to bridgeContext.a.
 * Almost every body first asks PatchProxy.proxy whether it should return early, and most end by
 * sending a usage log through ReportUtils.uploadLog with the page URL, merchant id and app id read
 * from jsbModuleView. State across calls sits in context, jsbModuleView, h5ActivityMethod and
 * shareInfo, and in the CJPayEventBus singleton and static CJPayCashDeskConfig fields.
 */
package com.android.ttcjpaysdk.base.h5.jsb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.android.ttcjpaysdk.base.CJPayCashDeskConfig;
import com.android.ttcjpaysdk.base.CJPayEventBus;
import com.android.ttcjpaysdk.base.encrypt.CJPayEncryptUtil;
import com.android.ttcjpaysdk.base.eventbus.EventBusHelper;
import com.android.ttcjpaysdk.base.framework.CJPayActivityUtils;
import com.android.ttcjpaysdk.base.framework.event.AuthOpenAccountEvent;
import com.android.ttcjpaysdk.base.framework.event.AuthTokenEvent;
import com.android.ttcjpaysdk.base.framework.event.BindCardOpenAccountEvent;
import com.android.ttcjpaysdk.base.framework.event.BindNewCardEvent;
import com.android.ttcjpaysdk.base.framework.event.CloseCashierEvent;
import com.android.ttcjpaysdk.base.framework.event.CreditPayNotifyEvent;
import com.android.ttcjpaysdk.base.framework.event.DeductionPageCloseEvent;
import com.android.ttcjpaysdk.base.framework.event.OpenAccountEvent;
import com.android.ttcjpaysdk.base.framework.event.PayAfterGuideEvent;
import com.android.ttcjpaysdk.base.framework.event.PayNewCardEvent;
import com.android.ttcjpaysdk.base.framework.event.PayResultEvent;
import com.android.ttcjpaysdk.base.framework.event.RefreshEvent;
import com.android.ttcjpaysdk.base.framework.event.ResetPasswordCardEvent;
import com.android.ttcjpaysdk.base.framework.event.ResetPasswordEvent;
import com.android.ttcjpaysdk.base.framework.event.SelectNationalityEvent;
import com.android.ttcjpaysdk.base.framework.event.UnbindResultEvent;
import com.android.ttcjpaysdk.base.framework.event.UnionLoginFinishEvent;
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.h5.CJPayJsDomainUtils;
import com.android.ttcjpaysdk.base.h5.CJPayOpenPageUtils;
import com.android.ttcjpaysdk.base.h5.R;
import com.android.ttcjpaysdk.base.h5.bean.CJWebviewInfoBean;
import com.android.ttcjpaysdk.base.h5.bean.H5InitTimeStatistics;
import com.android.ttcjpaysdk.base.h5.event.CJPayLiveDetectionSuccessEvent;
import com.android.ttcjpaysdk.base.h5.event.CJPayWebViewNotificationEvent;
import com.android.ttcjpaysdk.base.h5.utils.CJPayAppendParamsUtil;
import com.android.ttcjpaysdk.base.h5.utils.CJPayPreFetchDataManager;
import com.android.ttcjpaysdk.base.h5.utils.CallbackUtils;
import com.android.ttcjpaysdk.base.h5.utils.IGetDataCallback;
import com.android.ttcjpaysdk.base.h5.utils.ReportUtils;
import com.android.ttcjpaysdk.base.h5.view.CJJSBModuleView;
import com.android.ttcjpaysdk.base.log.DebugLogger;
import com.android.ttcjpaysdk.base.network.CJPayDownloadCallback;
import com.android.ttcjpaysdk.base.network.CJPayNetworkCallback;
import com.android.ttcjpaysdk.base.network.CJPayNetworkManager;
import com.android.ttcjpaysdk.base.serverevent.mssdk.MSSdkDeviceInfoReporter;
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
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.settings.abtest.CJPayABExperimentUtils;
import com.android.ttcjpaysdk.base.settings.abtest.CJPayExperimentValue;
import com.android.ttcjpaysdk.base.utils.CJPayAmountUtils;
import com.android.ttcjpaysdk.base.utils.CJPayAnimationUtils;
import com.android.ttcjpaysdk.base.utils.CJPayThreadUtils;
import com.android.ttcjpaysdk.base.utils.CJPayUrlUtils;
import com.android.ttcjpaysdk.network.CJPayNetworkListener;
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
import com.bytedance.sdk.bridge.js.util.a_2;
import com.bytedance.sdk.bridge.model.b;
import com.bytedance.sdk.bridge.model.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.caijing.cjpay.env.permission.CJPayPermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * The hosting page builds one instance with its activity and view. Only the three-argument
 * constructor supplies h5ActivityMethod, which getShareInfo, setShareInfo and getMegaObject read,
 * each of them tolerating null. Other methods rely on context and jsbModuleView being set.
 */
public class CJJSBModule {
    /**
     * Static and shared by every instance. Each method passes it to PatchProxy.proxy before doing
     * anything else. When that call yields a non-null result, the method returns at once, handing
     * back the proxied value if the method has a return type, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event name that sendLog treats specially. When params also holds LIBRA_EXPERIMENT_KEY, the
     * value under that key goes to CJPayABExperimentUtils.exposureWithKey, and the event is
     * neither forwarded to CJPayEventBus nor logged.
     */
    private static final String EXPOSURE_LIBRA_EXPERIMENT = "exposureLibraExperiment";
    /**
     * Status words in service-60 payloads. The switches in executeCloseAndCallback, goMerchant and
     * notifyOrderResult compare data.status against the same literals. SUCCESS maps to result code
     * 200; PROCESSING and REVIEWING map to 201; INIT, CLOSED, REEXCHANGE, FAIL and TIMEOUT map to
     * 202. Any other status sets no code.
     */
    public static final String FAIL = "FAIL";
    public static final String INIT = "INIT";
    private static final String LIBRA_EXPERIMENT_KEY = "libraExperimentKey";
    /**
     * openH5BankCard appends this path to CJPayUrlUtils.getBaseUrl(). The forgot-password path on
     * the next line is used the same way by openH5ForgotPassword.
     */
    public static final String TT_CJ_PAY_BANK_CARD_URL = "/usercenter/cards";
    public static final String TT_CJ_PAY_FORGOT_PASSWORD_URL = "/usercenter/bindphone/forgetPass";
    public static final String SUCCESS = "SUCCESS";
    public static final String PROCESSING = "PROCESSING";
    public static final String REVIEWING = "REVIEWING";
    public static final String CLOSED = "CLOSED";
    public static final String REEXCHANGE = "REEXCHANGE";
    public static final String TIMEOUT = "TIMEOUT";
    public HashMap<String, ICJPayJSBMethod> hostBridges = new HashMap<>();
    /**
     * Stays null until the page calls setShareInfo. getShareInfo uses null to mean nothing was set
     * and builds a default instead. Once created, the map keeps the last five values written,
     * including nulls.
     */
    private HashMap<String, String> shareInfo;
    /**
     * The host activity, used to start intents, read string resources and finish. disallowCapture,
     * goMerchant, callHostApp, requestWXH5Payment and prefetchData cast it to CJPayH5Activity, so
     * these bridges require the host to be of that type.
     */
    public Activity context;
    /**
     * Null when the two-argument constructor was used. Every reader checks it first and falls
     * back: no URL for sharing, and no result from getMegaObject.
     */
    private ICJPayH5ActivityMethod h5ActivityMethod;
    /**
     * The page-side view this module drives for closing, loading, titles and back handling. It is
     * also the source of the URL, merchant id and app id attached to each usage log, so it must be
     * non-null while any bridge method runs.
     */
    public CJJSBModuleView jsbModuleView;

    /**
     * Completion hook for downloadPdfFile. download reports true after the file is written, and
     * false on network failure or on any throwable while saving. The implementation in
     * downloadPdfFile moves the outcome onto the main thread before touching the view.
     */
    private interface OnDownloadFileListener {
        void onResult(boolean isSuccess);
    }

    /**
     * Returns shareInfo as a JSON object once setShareInfo has run. Otherwise it builds a fresh
     * default. An exception from put is swallowed, so a partly filled default can be returned.
     */
    public JSONObject getShareInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a6695053b820d9f82f24e4e7b1f2da22");
        if (result != null) {
            return (JSONObject) result.result;
        }
        HashMap<String, String> hashMap = this.shareInfo;
        if (hashMap != null) {
            return new JSONObject(hashMap);
        }
        // The default used before any setShareInfo call: platform share_native, plus the current
        // page URL only when an activity method object was supplied.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "share_native");
            ICJPayH5ActivityMethod activityMethod = this.h5ActivityMethod;
            if (activityMethod != null) {
                jsonObject.put("url", activityMethod.getUrl());
            }
        } catch (Exception ignored) {
        }
        return jsonObject;
    }

    /**
     * Drops the activity, view and activity-method references so this module no longer holds them.
     * Bridge methods that dereference context or jsbModuleView must not run after this call.
     */
    public void release() {
        this.context = null;
        this.jsbModuleView = null;
        this.h5ActivityMethod = null;
    }

    /**
     * Use this constructor when the host can supply activityMethod. activityMethod gives
     * setShareInfo and getShareInfo the current URL and gives getMegaObject its object map.
     */
    public CJJSBModule(Activity activity, CJJSBModuleView moduleView, ICJPayH5ActivityMethod activityMethod) {
        this.context = activity;
        this.jsbModuleView = moduleView;
        this.h5ActivityMethod = activityMethod;
    }

    /**
     * Leaves h5ActivityMethod null. Share info then carries no fallback URL, and getMegaObject
     * ends in b.b_3.b() for any id.
     */
    public CJJSBModule(Activity activity, CJJSBModuleView moduleView) {
        this.context = activity;
        this.jsbModuleView = moduleView;
    }

    /**
     * Stores the page's five share fields in shareInfo, then calls bridgeContext.a with b.b_3.a()
     * once the store succeeds, or with b.b_3.b() if it threw. An empty url is replaced by the
     * current page URL when h5ActivityMethod exists.
     */
    @BridgeMethod("ttcjpay.setShareInfo")
    public void setShareInfo(@BridgeContext d bridgeContext, @BridgeParam(defaultString = "share_native", value = "platform") String platform, @BridgeParam("title") String title, @BridgeParam("desc") String desc, @BridgeParam("image") String image, @BridgeParam("url") String url) {
        String shareUrl = url;
        if (PatchProxy.proxy(new Object[]{bridgeContext, platform, title, desc, image, url}, this, changeQuickRedirect, false, "9ee62f9fd070ba1b37a4133e2bb71fb9") != null) {
            return;
        }
        // A separate map for the usage log, filled after the store. It records the substituted URL
        // rather than the page's empty one.
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // Created on first use so that getShareInfo can tell never set (null) apart from set.
            // Later calls overwrite all five keys, nulls included.
            if (this.shareInfo == null) {
                this.shareInfo = new HashMap<>();
            }
            // Example: url "" with an activity method returning P stores P under url. With no
            // activity method the empty value is stored as given.
            if (TextUtils.isEmpty(shareUrl) && this.h5ActivityMethod != null) {
                shareUrl = this.h5ActivityMethod.getUrl();
            }
            this.shareInfo.put("platform", platform);
            this.shareInfo.put("title", title);
            this.shareInfo.put("desc", desc);
            this.shareInfo.put("image", image);
            this.shareInfo.put("url", shareUrl);
            bridgeContext.a(b.b_3.a());
        } catch (Exception ignored) {
            bridgeContext.a(b.b_3.b());
        }
        hashMap.put("platform", platform);
        hashMap.put("title", title);
        hashMap.put("desc", desc);
        hashMap.put("image", image);
        hashMap.put("url", shareUrl);
        ReportUtils.uploadLog("getMegaObject", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Looks id up in the mega-object map held by h5ActivityMethod and passes the found JSONObject
     * to bridgeContext.a through b.b_3.a.
     */
    @BridgeMethod("ttcjpay.getMegaObject")
    public void getMegaObject(@BridgeContext d bridgeContext, @BridgeParam("id") String id) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, id}, this, changeQuickRedirect, false, "03cb5d3f3faa532dc6f35fd0206d883e") != null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // An empty id, a missing activity method, a missing map or an absent entry leaves
            // jsonObject null and leads to b.b_3.b(). A value that is not a JSONObject makes the
            // cast throw; the catch below handles that the same way.
            if (!TextUtils.isEmpty(id) && this.h5ActivityMethod != null && this.h5ActivityMethod.getMegaJSONObjectMap() != null) {
                jsonObject = (JSONObject) this.h5ActivityMethod.getMegaJSONObjectMap().get(id);
            }
            if (jsonObject != null) {
                bridgeContext.a(b.b_3.a(jsonObject));
            } else {
                bridgeContext.a(b.b_3.b());
            }
        } catch (Exception ignored) {
            bridgeContext.a(b.b_3.b());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        ReportUtils.uploadLog("getMegaObject", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Collects device and app identity into one JSON object and passes it to bridgeContext.a. did
     * appears under both device_id and did. platform is the fixed string 3. os_api is the SDK
     * level as text, for example "33".
     */
    @BridgeMethod("ttcjpay.deviceInfo")
    public void deviceInfo(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "9dc9f92d81ace2e475a2fdcce1266171") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Null aid or did from the static config become empty strings, so the reply never
            // holds JSON nulls for these keys.
            String aid = CJPayCashDeskConfig.aid;
            String did = "";
            if (aid == null) {
                aid = "";
            }
            String configDid = CJPayCashDeskConfig.did;
            if (configDid != null) {
                did = configDid;
            }
            jsonObject.put("device_id", did);
            jsonObject.put("did", did);
            jsonObject.put("device_platform", "android");
            jsonObject.put("device_type", Build.MODEL);
            jsonObject.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("ac", CJPayAmountUtils.getNetworkType(CJPayCashDeskConfig.applicationContext));
            jsonObject.put("brand", Build.MANUFACTURER);
            // Width and height come from the activity and are joined with an asterisk, for example
            // 1080 and 2340 give "1080*2340".
            jsonObject.put("resolution", CJPayAmountUtils.getScreenWidth(this.context) + "*" + CJPayAmountUtils.getScreenHeight(this.context));
            jsonObject.put("platform", "3");
            jsonObject.put("app_name", CJPayAmountUtils.getAppName((Context) this.context));
            jsonObject.put("aid", aid);
            jsonObject.put("version_name", CJPayAmountUtils.getAppVersionName((Context) this.context));
            jsonObject.put("version_code", String.valueOf(CJPayAmountUtils.getAppVersionCode((Context) this.context)));
            jsonObject.put("host", CJPayUrlUtils.getHost());
            // Risk-info parameters from the host config are written last. A key they share with an
            // earlier field, such as aid, replaces that field's value in the reply. With no host
            // info or no risk map this step is skipped.
            if (this.jsbModuleView.getHostInfo() != null && this.jsbModuleView.getHostInfo().getRiskInfoParams() != null) {
                for (Map.Entry<String, String> entry : this.jsbModuleView.getHostInfo().getRiskInfoParams().entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            bridgeContext.a(b.b_3.a(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            bridgeContext.a(b.b_3.b());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.deviceInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Closes the webviews whose ids the page lists, then logs the raw id text. There is no reply.
     */
    @BridgeMethod("ttcjpay.closeWebview")
    public void closeWebView(@BridgeParam("id") String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "5420be22352305cdd77e7ff1ccf20b05") != null) {
            return;
        }
        List<String> idList = new ArrayList<>();
        try {
            // id must be a JSON array of strings: ["a","b"] gives the list a, b. A null or
            // non-array id, or an element that is not a string, ends the parse early. Items
            // collected before that point are kept, so the list may be empty.
            JSONArray jsonArray = new JSONArray(id);
            for (int i = 0; i < jsonArray.length(); i++) {
                idList.add((String) jsonArray.get(i));
            }
        } catch (Exception ignored) {
        }
        // Called even when parsing failed. The view therefore receives whatever prefix was
        // collected, possibly an empty list.
        this.jsbModuleView.closeWebviews(idList);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        ReportUtils.uploadLog("ttcjpay.closeWebview", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Switches screen capture for the host activity and records the choice on CJPayH5Activity, so
     * the host must be that type.
     */
    @BridgeMethod("ttcjpay.disallowCapture")
    public void disallowCapture(@BridgeParam("disallow") int disallow) {
        if (PatchProxy.proxy(new Object[]{new Integer(disallow)}, this, changeQuickRedirect, false, "697ae332cfc9c1447e91c34d243c866e") != null) {
            return;
        }
        // Only a value of exactly 1 blocks capture. Any other value, including 0 or a parameter
        // the bridge fills with its default, re-enables it.
        if (disallow == 1) {
            CJPayActivityUtils.disableScreenCapture(this.context);
            ((CJPayH5Activity) this.context).setAllowCapture(false);
        } else {
            CJPayActivityUtils.enableScreenCapture(this.context);
            ((CJPayH5Activity) this.context).setAllowCapture(true);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("disallow", String.valueOf(disallow));
        ReportUtils.uploadLog("ttcjpay.disallowCapture", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens a page as a modal, in one of two ways depending on whether the view accepts url as its
     * own scheme. The usage log records the url and backgroundColor as they stand after any
     * emptying below.
     */
    @BridgeMethod("ttcjpay.CJModalView")
    public void openModalView(@BridgeParam("url") String url, @BridgeParam("enable_animation") int enableAnimation, @BridgeParam("fullpage") int fullPage, @BridgeParam("background_color") String backgroundColor, @BridgeParam("show_loading") int showLoading) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(enableAnimation), new Integer(fullPage), backgroundColor, new Integer(showLoading)}, this, changeQuickRedirect, false, "3cca1ff4164ee7c97f0c0370e23612d2") != null) {
            return;
        }
        // Scheme URLs become a CJWebviewInfoBean parsed from the URI. The page's animation, page
        // mode and loading flag, and a non-empty background colour, are laid over it, and the bean
        // opens through openPageByscheme. Exceptions in this path are dropped without any reply.
        if (this.jsbModuleView.isSupportScheme(url)) {
            try {
                CJWebviewInfoBean infoBean = new CJWebviewInfoBean(Uri.parse(url));
                infoBean.enableAnimation = enableAnimation;
                infoBean.fullPage = fullPage;
                infoBean.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor : infoBean.backgroundColor;
                infoBean.showLoading = showLoading;
                this.jsbModuleView.openPageByscheme(infoBean);
            } catch (Exception ignored) {
            }
        } else {
            // When a_2.a reports true for url or backgroundColor, the value is replaced by an
            // empty string before it reaches the bean.
            if (a_2.a(url)) {
                url = "";
            }
            boolean needAnimation = enableAnimation == 1;
            if (a_2.a(backgroundColor)) {
                backgroundColor = "";
            }
            CJWebviewInfoBean infoBean = new CJWebviewInfoBean();
            infoBean.enableAnimation = enableAnimation;
            infoBean.url = url;
            infoBean.fullPage = fullPage;
            infoBean.backgroundColor = backgroundColor;
            infoBean.showLoading = showLoading;
            infoBean.isNeedTransparant = true;
            infoBean.title = null;
            infoBean.hideTitleBar = "0";
            infoBean.hideStatusBar = "0";
            infoBean.backButtonColor = "";
            // If the activity is no longer usable, nothing is started and no animation runs. The
            // usage log is still sent.
            if (CJPayAmountUtils.isActivityAvailable((Context) this.context)) {
                // The URL gets extra parameters chosen by page mode before the intent is built, so
                // the opened page sees the modified URL while the log records the unmodified one.
                infoBean.url = CJPayAppendParamsUtil.appendParamsForModalWV(url, infoBean.fullPage);
                Intent viewOpenIntent = this.jsbModuleView.getViewOpenIntent(infoBean, this.jsbModuleView.getHostInfo());
                this.context.startActivity(viewOpenIntent);
                // With enable_animation 1: fullpage 1 slides in, fullpage 0 or 2 fades in, and any
                // other value, say 3, gets no transition call. The instanceof test holds whenever
                // context is non-null, since the field is declared as Activity.
                if (needAnimation && this.context instanceof Activity) {
                    int pageMode = infoBean.fullPage;
                    if (pageMode != 0) {
                        if (pageMode == 1) {
                            CJPayAnimationUtils.executeSlideInAnimation(this.context);
                        } else if (pageMode == 2) {
                            CJPayAnimationUtils.executeFadeInAnimation(this.context);
                        }
                    } else {
                        CJPayAnimationUtils.executeFadeInAnimation(this.context);
                    }
                }
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("enable_animation", String.valueOf(enableAnimation));
        hashMap.put("fullpage", String.valueOf(fullPage));
        hashMap.put("background_color", backgroundColor);
        hashMap.put("show_loading", String.valueOf(showLoading));
        ReportUtils.uploadLog("ttcjpay.CJModalView", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens a full H5 page. For scheme URLs it builds on the URI's own bean. For other URLs it
     * starts a non-transparent activity built from the raw arguments and slides it in.
     */
    @BridgeMethod("ttcjpay.goH5")
    public void openH5(@BridgeParam("title") String title, @BridgeParam("url") String url, @BridgeParam("hide_status_bar") String hideStatusBar, @BridgeParam("background_color") String backgroundColor, @BridgeParam("status_bar_text_style") String statusBarTextStyle, @BridgeParam("back_button_color") String backButtonColor, @BridgeParam("back_button_icon") String backButtonIcon, @BridgeParam("title_text_color") String titleTextColor, @BridgeParam("title_bar_bg_color") String titleBarBgColor, @BridgeParam("hide_title_bar") String hideTitleBar, @BridgeParam("canvas_mode") String canvasModeText, @BridgeParam("show_loading") int showLoading, @BridgeParam("enable_font_scale") String enableFontScale) {
        if (PatchProxy.proxy(new Object[]{title, url, hideStatusBar, backgroundColor, statusBarTextStyle, backButtonColor, backButtonIcon, titleTextColor, titleBarBgColor, hideTitleBar, canvasModeText, new Integer(showLoading), enableFontScale}, this, changeQuickRedirect, false, "5749092ed7f783580075cfcb7e48f835") != null) {
            return;
        }
        // canvas_mode becomes 0 when missing or not a number, so "abc" gives 0.
        int canvasMode = 0;
        try {
            canvasMode = Integer.parseInt(canvasModeText);
        } catch (Exception ignored) {
        }
        String reportHideStatusBar;
        String reportBackButtonColor;
        // In this branch each argument overrides the value parsed from the URI only when
        // non-empty. Example: title "" keeps the URI's title, and title "Pay" replaces it.
        if (this.jsbModuleView.isSupportScheme(url)) {
            Uri parse = Uri.parse(url);
            CJWebviewInfoBean infoBean = new CJWebviewInfoBean(parse);
            infoBean.title = !TextUtils.isEmpty(title) ? title : infoBean.title;
            infoBean.hideStatusBar = !TextUtils.isEmpty(hideStatusBar) ? hideStatusBar : infoBean.hideStatusBar;
            infoBean.backgroundColor = !TextUtils.isEmpty(backgroundColor) ? backgroundColor : infoBean.backgroundColor;
            infoBean.statusBarTextStyle = !TextUtils.isEmpty(statusBarTextStyle) ? statusBarTextStyle : infoBean.statusBarTextStyle;
            infoBean.backButtonColor = !TextUtils.isEmpty(backButtonColor) ? backButtonColor : infoBean.backButtonColor;
            infoBean.backButtonIcon = !TextUtils.isEmpty(backButtonIcon) ? backButtonIcon : infoBean.backButtonIcon;
            infoBean.titleTextColor = !TextUtils.isEmpty(titleTextColor) ? titleTextColor : infoBean.titleTextColor;
            infoBean.titleBarBgColor = !TextUtils.isEmpty(titleBarBgColor) ? titleBarBgColor : infoBean.titleBarBgColor;
            infoBean.hideTitleBar = !TextUtils.isEmpty(hideTitleBar) ? hideTitleBar : infoBean.hideTitleBar;
            // A canvas mode of 0 here means keep the URI's value. The other branch stores 0 as it
            // is.
            infoBean.canvasMode = canvasMode == 0 ? infoBean.canvasMode : canvasMode;
            infoBean.showLoading = showLoading;
            // enable_font_scale defaults to 1 when empty. A non-empty value must be a decimal
            // integer, because Integer.parseInt is outside any try here and would throw out of the
            // method before anything opens.
            infoBean.enableFontScale = !TextUtils.isEmpty(enableFontScale) ? Integer.parseInt(enableFontScale) : 1;
            this.jsbModuleView.openPageByscheme(infoBean);
            reportHideStatusBar = hideStatusBar;
            reportBackButtonColor = backButtonColor;
        } else {
            // For non-scheme URLs, hide_status_bar becomes "0" and the background and back-button
            // colours become empty when a_2.a reports true for them. The defaulted status-bar and
            // back-button values are what the log records.
            if (a_2.a(hideStatusBar)) {
                reportHideStatusBar = "0";
            } else {
                reportHideStatusBar = hideStatusBar;
            }
            String pageBackgroundColor = a_2.a(backgroundColor) ? "" : backgroundColor;
            reportBackButtonColor = "";
            if (!a_2.a(backButtonColor)) {
                reportBackButtonColor = backButtonColor;
            }
            CJWebviewInfoBean infoBean = new CJWebviewInfoBean();
            infoBean.url = url;
            infoBean.title = title;
            infoBean.hideStatusBar = reportHideStatusBar;
            infoBean.backgroundColor = pageBackgroundColor;
            infoBean.statusBarTextStyle = statusBarTextStyle;
            infoBean.backButtonColor = reportBackButtonColor;
            infoBean.backButtonIcon = backButtonIcon;
            infoBean.titleTextColor = titleTextColor;
            infoBean.titleBarBgColor = titleBarBgColor;
            infoBean.hideTitleBar = hideTitleBar;
            infoBean.isNeedTransparant = false;
            infoBean.canvasMode = canvasMode;
            infoBean.enableFontScale = !TextUtils.isEmpty(enableFontScale) ? Integer.parseInt(enableFontScale) : 1;
            // The intent is built from the bean plus the host info and started directly. Unlike
            // openModalView, this path does not check that the activity is still usable.
            Intent viewOpenIntent = this.jsbModuleView.getViewOpenIntent(infoBean, this.jsbModuleView.getHostInfo());
            this.context.startActivity(viewOpenIntent);
            // The slide-in runs for every non-scheme open; the scheme path leaves animation to
            // openPageByscheme.
            CJPayAnimationUtils.executeSlideInAnimation(this.context);
        }
        // Both branches feed this log. It records reportHideStatusBar and reportBackButtonColor:
        // the page's raw values for scheme URLs, the defaulted ones otherwise.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("url", url);
        hashMap.put("hide_status_bar", reportHideStatusBar);
        hashMap.put("status_bar_text_style", statusBarTextStyle);
        hashMap.put("back_button_color", reportBackButtonColor);
        hashMap.put("back_button_icon", backButtonIcon);
        hashMap.put("title_text_color", titleTextColor);
        hashMap.put("title_bar_bg_color", titleBarBgColor);
        hashMap.put("hide_title_bar", hideTitleBar);
        ReportUtils.uploadLog("ttcjpay.goH5", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Passes id unchanged to the view's updateWebviewInfo and logs it. There is no reply.
     */
    @BridgeMethod("ttcjpay.setWebviewInfo")
    public void setWebViewInfo(@BridgeParam("id") String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "a0e662c1ca9bb8f95ca6d429b2f4b87a") != null) {
            return;
        }
        this.jsbModuleView.updateWebviewInfo(id);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        ReportUtils.uploadLog("ttcjpay.setWebviewInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Forwards the disable flag as is. How its values are read is decided by the view's
     * upateSwitchDragback.
     */
    @BridgeMethod("ttcjpay.disableDragBack")
    public void switchDragBack(@BridgeParam("disable") int disable) {
        if (PatchProxy.proxy(new Object[]{new Integer(disable)}, this, changeQuickRedirect, false, "b0fa8e127bc3365212134a936b41f517") != null) {
            return;
        }
        this.jsbModuleView.upateSwitchDragback(disable);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("disable", String.valueOf(disable));
        ReportUtils.uploadLog("ttcjpay.disableDragBack", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens an SDK screen named by id, with merchant and app ids taken from the page and placed on
     * a config built from the host info.
     */
    @BridgeMethod("ttcjpay.CJUIComponent")
    public void gotoCJUIComponent(@BridgeParam("id") String id, @BridgeParam("merchant_id") String merchantId, @BridgeParam("app_id") String appId, @BridgeParam("uid") String uid, @BridgeParam("mid") String mid) {
        if (PatchProxy.proxy(new Object[]{id, merchantId, appId, uid, mid}, this, changeQuickRedirect, false, "35183a8db757f7f76a606f0112bbc91d") != null) {
            return;
        }
        // All three of id, merchant_id and app_id must be non-empty, otherwise nothing opens and
        // only the log is sent.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)) {
            CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
            config.merchantId = merchantId;
            config.appId = appId;
            // ResetPass opens the forgot-password page, CardList opens the bank-card list, and any
            // other id opens nothing.
            if (!id.equals("ResetPass")) {
                if (id.equals("CardList")) {
                    try {
                        openH5BankCard(this.context, config);
                    } catch (Exception ignored) {
                        openH5BankCard(this.context, config);
                    }
                }
            } else {
                try {
                    // The reset page additionally needs a non-empty uid, although uid itself is
                    // not passed on to the opened page.
                    if (!TextUtils.isEmpty(uid)) {
                        openH5ForgotPassword(this.context, config);
                    }
                } catch (Exception ignored) {
                    openH5ForgotPassword(this.context, config);
                }
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("merchant_id", merchantId);
        hashMap.put("app_id", appId);
        hashMap.put("uid", uid);
        hashMap.put("mid", mid);
        ReportUtils.uploadLog("ttcjpay.CJUIComponent", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Builds the forgot-password URL and starts it through the H5 service, with the config
     * serialized as host info. Nothing opens when no ICJPayH5Service is registered.
     */
    private static void openH5ForgotPassword(Activity activity, CJPayCashDeskConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, config}, null, changeQuickRedirect, true, "779cd3edca1121ad9c451f3a24d33415") != null) {
            return;
        }
        String merchantId = config != null ? config.merchantId : "";
        String appId = config != null ? config.appId : "";
        StringBuilder sb = new StringBuilder();
        sb.append(CJPayUrlUtils.getBaseUrl());
        sb.append(TT_CJ_PAY_FORGOT_PASSWORD_URL);
        // Example: merchant M and app A give base +
        // /usercenter/bindphone/forgetPass?merchant_id=M&app_id=A&service=21. Values are appended
        // without URL encoding, and a null config gives empty ids.
        sb.append("?merchant_id=" + merchantId);
        sb.append("&app_id=" + appId);
        sb.append("&service=21");
        String url = sb.toString();
        // The H5 service is looked up for each call rather than kept, so registering it later
        // takes effect on the next open.
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder().setContext(activity).setUrl(url).setTitle("").setHostInfo(CJPayCashDeskConfig.toJson(config)));
        }
    }

    /**
     * Same construction as openH5ForgotPassword with the bank-card path and no service parameter:
     * base + /usercenter/cards?merchant_id=M&app_id=A.
     */
    private static void openH5BankCard(Activity activity, CJPayCashDeskConfig config) {
        if (PatchProxy.proxy(new Object[]{activity, config}, null, changeQuickRedirect, true, "2ba4e27afb3afda2b7296ccd1e16a027") != null) {
            return;
        }
        String merchantId = config != null ? config.merchantId : "";
        String appId = config != null ? config.appId : "";
        StringBuilder sb = new StringBuilder();
        sb.append(CJPayUrlUtils.getBaseUrl());
        sb.append(TT_CJ_PAY_BANK_CARD_URL);
        sb.append("?merchant_id=" + merchantId);
        sb.append("&app_id=" + appId);
        String url = sb.toString();
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null) {
            h5Service.startH5(new H5ParamBuilder().setContext(activity).setUrl(url).setTitle("").setHostInfo(CJPayCashDeskConfig.toJson(config)));
        }
    }

    /**
     * Hands the back-interception dialog settings to the view unchanged. The page parameter named
     * context carries the dialog body text, and enable_animation stays a string.
     */
    @BridgeMethod("ttcjpay.backBlock")
    public void executeBackBlock(@BridgeParam("title") String title, @BridgeParam("context") String content, @BridgeParam("policy") int policy, @BridgeParam("confirm") String confirm, @BridgeParam("cancel") String cancel, @BridgeParam("enable_animation") String enableAnimation) {
        if (PatchProxy.proxy(new Object[]{title, content, new Integer(policy), confirm, cancel, enableAnimation}, this, changeQuickRedirect, false, "ab4d50b63246605b2b9ee9253862250d") != null) {
            return;
        }
        this.jsbModuleView.executeBackBlock(title, content, policy, confirm, cancel, enableAnimation);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("context", content);
        hashMap.put("policy", String.valueOf(policy));
        hashMap.put("confirm", confirm);
        hashMap.put("cancel", cancel);
        hashMap.put("enableAnimation", enableAnimation);
        ReportUtils.uploadLog("ttcjpay.backBlock", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Tells the view to update its visibility. It takes no parameters and gives no reply.
     */
    @BridgeMethod("ttcjpay.setVisible")
    public void notifyWebViewVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bc8773cab039bc67071304d2b8c610f6") != null) {
            return;
        }
        this.jsbModuleView.updateWebViewVisibility();
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.setVisible", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Handles the result a page reports when it finishes a flow, selected by service. Cases post
     * events through EventBusHelper, store or notify result codes on the CJPayEventBus singleton,
     * fire a registered H5 callback, or finish activities. Most cases end with the usage log; one
     * path in service 98 returns before it.
     */
    @BridgeMethod("ttcjpay.closeCallback")
    public void executeCloseAndCallback(@BridgeParam("service") String service, @BridgeParam("code") String code, @BridgeParam("data") String data, @BridgeParam("amount") String amount, @BridgeParam("success_desc") String successDesc, @BridgeParam("fail_desc") String failDesc, @BridgeParam("callback_id") String callbackId, @BridgeParam("ext") String ext, @BridgeParam("style") String style, @BridgeParam("pay_token") String payToken) {
        if (PatchProxy.proxy(new Object[]{service, code, data, amount, successDesc, failDesc, callbackId, ext, style, payToken}, this, changeQuickRedirect, false, "a007e4ad13dac06b839e372c67f124c3") != null) {
            return;
        }
        // When a_2.a(service) is true the dispatch is skipped entirely and only the usage log goes
        // out. Otherwise the view's onExecuteCloseCallback hears the service before the switch
        // runs.
        if (!a_2.a(service)) {
            CJJSBModuleView moduleView = this.jsbModuleView;
            if (moduleView != null) {
                moduleView.onExecuteCloseCallback(service);
            }
            // Shared scratch value. It holds the toast text for unbind, the token for services 62
            // and 02001110, and the country label for select_nationality. It stays empty when data
            // cannot be parsed.
            String resultText = "";
            switch (service) {
                // Posts BindNewCardEvent only; code and data are ignored for this service.
                case "SDKBindNewCard":
                    EventBusHelper.INSTANCE.post(new BindNewCardEvent());
                    break;
                // Posts OpenAccountEvent and then a refresh, in that order.
                case "openAccount":
                    EventBusHelper.INSTANCE.post(new OpenAccountEvent());
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                // The H5 callback fires before data is parsed, so it runs even for data that is
                // not JSON. In that case the unbind event carries showToast 0 and an empty
                // message.
                case "unbind": {
                    int showToast = 0;
                    handleCallback(callbackId, code, data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        showToast = jsonObject.optInt("showToast");
                        resultText = jsonObject.optString("toastMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBusHelper.INSTANCE.post(new UnbindResultEvent(showToast, resultText));
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                }
                // Notifies result code 4102, closes the webview with animation flag 0, then runs
                // finishAllInstantly.
                case "conflictCancel":
                    CJPayEventBus.getInstance().setResultCode(4102).notifyPayResult();
                    this.jsbModuleView.closeWebView(0);
                    CJPayActivityUtils.Companion.finishAllInstantly((Context) this.context);
                    break;
                // ResetPasswordEvent is posted for every reset. ResetPasswordCardEvent follows
                // when data holds card equal to 1. Unparsable data only skips the second event.
                case "resetPassword":
                    EventBusHelper.INSTANCE.post(new ResetPasswordEvent());
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            if (new JSONObject(data).optInt("card") == 1) {
                                EventBusHelper.INSTANCE.post(new ResetPasswordCardEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Service 11 needs nothing beyond the onExecuteCloseCallback call made before the
                // switch.
                case "11":
                    break;
                // Service 12 stores result code 106 with a service, code and data map, without
                // notifying. Code 0 also posts a refresh, code 1 only stores, and any other code
                // leaves the bus untouched.
                case "12": {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("service", service);
                    hashMap.put("code", code);
                    hashMap.put("data", data);
                    if ("0".equals(code)) {
                        CJPayEventBus.getInstance().setResultCode(106).setCallBackInfo(hashMap);
                        EventBusHelper.INSTANCE.post(new RefreshEvent());
                        break;
                    }
                    if ("1".equals(code)) {
                        CJPayEventBus.getInstance().setResultCode(106).setCallBackInfo(hashMap);
                    }
                    break;
                }
                // Service 17 stores 106 with the map whatever the code, and does not notify.
                case "17": {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("service", service);
                    hashMap.put("code", code);
                    hashMap.put("data", data);
                    CJPayEventBus.getInstance().setResultCode(106).setCallBackInfo(hashMap);
                    break;
                }
                // Only code 0 acts. A registered real-name password callback hears
                // SET_PASSWORD_SUCCESS and a refresh is posted; any other code does nothing.
                case "43":
                    if ("0".equals(code)) {
                        if (CallbackUtils.getRealNamePasswordCallback() != null) {
                            CallbackUtils.getRealNamePasswordCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_SUCCESS);
                        }
                        EventBusHelper.INSTANCE.post(new RefreshEvent());
                    }
                    break;
                // Maps data.status to a stored and notified result code, then calls finishAll
                // whatever the status. Empty or unparsable data, or an unknown status, notifies
                // nothing but still finishes.
                case "60":
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // Example: {"status":"REVIEWING"} notifies 201, and
                            // {"status":"TIMEOUT"} notifies 202.
                            switch (new JSONObject(data).optString("status")) {
                                case "INIT":
                                case "CLOSED":
                                case "REEXCHANGE":
                                case "FAIL":
                                case "TIMEOUT":
                                    CJPayEventBus.getInstance().setResultCode(202).notifyPayResult();
                                    break;
                                case "REVIEWING":
                                case "PROCESSING":
                                    CJPayEventBus.getInstance().setResultCode(201).notifyPayResult();
                                    break;
                                case "SUCCESS":
                                    CJPayEventBus.getInstance().setResultCode(200).notifyPayResult();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    break;
                // getString throws when token is absent or data is not JSON. resultText then stays
                // empty, so the live-detection event can carry an empty token.
                case "62":
                    try {
                        resultText = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBusHelper.INSTANCE.post(new CJPayLiveDetectionSuccessEvent(resultText));
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                // Order matters. The H5 callback fires first, then the first matching handler
                // wins: pay-after-guide, then auth open account, then a successful bind-card open
                // account, and finally handleLynxActivate.
                case "98": {
                    handleCallback(callbackId, code, data);
                    if (isPayAfterGuide(data)) {
                        EventBusHelper.INSTANCE.post(new PayAfterGuideEvent());
                        break;
                    }
                    // An auth-open-account process returns from the whole method, so no usage log
                    // is sent for that call.
                    if (handleLynxAuthOpenAccount(data)) {
                        return;
                    }
                    if (handleLynxBindCardResult(data)) {
                        break;
                    }
                    handleLynxActivate(data);
                    break;
                }
                // Fires the H5 callback, then finishes only this activity, skipping the call if it
                // is already finishing.
                case "99": {
                    handleCallback(callbackId, code, data);
                    Activity activity = this.context;
                    if (activity != null && !activity.isFinishing()) {
                        this.context.finish();
                    }
                    break;
                }
                // Tells the counter service, when one is registered, that the union pass ended,
                // then calls finishAll.
                case "100": {
                    ICJPayCounterService counterService = (ICJPayCounterService) CJPayServiceManager.getInstance().getIService(ICJPayCounterService.class);
                    if (counterService != null) {
                        counterService.notifyUnionPassEnd(this.context);
                    }
                    CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    break;
                }
                // With code 0 the event depends on how the H5 activity was entered. pay_new_card
                // posts PayNewCardEvent; any other entry posts a PayResultEvent tagged 120. A host
                // that is not a CJPayH5Activity posts neither, yet the refresh still goes out.
                case "120":
                    if ("0".equals(code)) {
                        Activity activity = this.context;
                        if (activity instanceof CJPayH5Activity) {
                            if (TextUtils.equals(((CJPayH5Activity) activity).mEnterFrom, "pay_new_card")) {
                                EventBusHelper.INSTANCE.post(new PayNewCardEvent());
                            } else {
                                EventBusHelper.INSTANCE.post(new PayResultEvent(new JSONObject(), "120"));
                            }
                        }
                        EventBusHelper.INSTANCE.post(new RefreshEvent());
                        break;
                    }
                    // Code 1 notifies 106 with the callback map and calls finishAll. Codes other
                    // than 0 and 1 do nothing.
                    if ("1".equals(code)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("service", service);
                        hashMap.put("code", code);
                        hashMap.put("data", data);
                        CJPayEventBus.getInstance().setResultCode(106).setCallBackInfo(hashMap).notifyPayResult();
                        CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    }
                    break;
                // Service 121 posts a PayResultEvent tagged 121 and a refresh, with no check on
                // code.
                case "121":
                    EventBusHelper.INSTANCE.post(new PayResultEvent(new JSONObject(), "121"));
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                // Service 122 posts CloseCashierEvent, notifies 4102 and calls finishAll.
                case "122":
                    EventBusHelper.INSTANCE.post(new CloseCashierEvent());
                    CJPayEventBus.getInstance().setResultCode(4102).notifyPayResult();
                    CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    break;
                // Service 124 only calls finishAll and sets no result code.
                case "124":
                    CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    break;
                // Flattens data's top-level fields into the callback map next to code, then
                // notifies a result code and closes the webview with flag 0.
                case "200": {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("code", code);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            // Keys from data are written after code, so a code field inside data
                            // replaces the page's code in the map, though not the result code
                            // chosen below.
                            String key = keys.next();
                            hashMap.put(key, jsonObject.getString(key));
                        }
                    } catch (Exception ignored) {
                    }
                    int resultCode;
                    // Mapping: 0 to 0, 1 to 103, 2 to 102, 3 to 104, 9 to 101, anything else to
                    // -1. Example: code 2 with data {"order":"x"} notifies 102 with code=2 and
                    // order=x. code must be non-null, since a switch on a null String throws.
                    switch (code) {
                        case "0":
                            resultCode = 0;
                            break;
                        case "1":
                            resultCode = 103;
                            break;
                        case "2":
                            resultCode = 102;
                            break;
                        case "3":
                            resultCode = 104;
                            break;
                        case "9":
                            resultCode = 101;
                            break;
                        default:
                            resultCode = -1;
                            break;
                    }
                    CJPayEventBus.getInstance().setResultCode(resultCode).setCallBackInfo(hashMap).notifyPayResult();
                    // Closes the webview only after the result has been notified.
                    this.jsbModuleView.closeWebView(0);
                    break;
                }
                // Code 0 sends the chosen country, taken from data's code and label fields, in a
                // SelectNationalityEvent. Any other code sends the same event with both fields
                // empty. Both paths then post a refresh.
                case "select_nationality": {
                    if ("0".equals(code)) {
                        String countryCode = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            countryCode = jsonObject.optString("code");
                            resultText = jsonObject.optString("label");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("country_name", resultText);
                        hashMap.put("country_code", countryCode);
                        EventBusHelper.INSTANCE.post(new SelectNationalityEvent(hashMap));
                        EventBusHelper.INSTANCE.post(new RefreshEvent());
                        break;
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("country_name", "");
                    hashMap.put("country_code", "");
                    EventBusHelper.INSTANCE.post(new SelectNationalityEvent(hashMap));
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                }
                // Same token handling as service 62, except that the token goes out in an
                // AuthTokenEvent.
                case "02001110":
                    try {
                        resultText = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBusHelper.INSTANCE.post(new AuthTokenEvent(resultText));
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                // Posts DeductionPageCloseEvent and finishes only this activity, with no null
                // check on context.
                case "SDKDeductionPageOperation":
                    EventBusHelper.INSTANCE.post(new DeductionPageCloseEvent());
                    this.context.finish();
                    break;
                // Posts UnionLoginFinishEvent and a refresh; code and data are ignored.
                case "union_login_finish":
                    EventBusHelper.INSTANCE.post(new UnionLoginFinishEvent());
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                // The credit-pay event goes out through postSticky with the page's code, amount,
                // descriptions, style and pay_token.
                case "credit_pay_notify": {
                    EventBusHelper.INSTANCE.postSticky(new CreditPayNotifyEvent(code, amount, successDesc, failDesc, style, payToken));
                    JSONObject extJson = new JSONObject();
                    // A null or invalid ext leaves the empty object, so closeCurrentPage reads as
                    // false. A true value finishes the activity and posts no refresh.
                    try {
                        extJson = new JSONObject(ext);
                    } catch (JSONException ignored) {
                    }
                    if (extJson.optBoolean("closeCurrentPage", false)) {
                        this.context.finish();
                        break;
                    }
                    EventBusHelper.INSTANCE.post(new RefreshEvent());
                    break;
                }
                // Services not listed above notify 106 with a service, code and data map, then
                // call finishAll.
                default: {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("service", service);
                    hashMap.put("code", code);
                    hashMap.put("data", data);
                    CJPayEventBus.getInstance().setResultCode(106).setCallBackInfo(hashMap).notifyPayResult();
                    CJPayActivityUtils.Companion.finishAll((Context) this.context);
                    break;
                }
            }
        }
        // Reached by every path except the auth-open-account return in service 98, including the
        // skipped-dispatch path.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("service", service);
        hashMap.put("code", code);
        hashMap.put("data", data);
        ReportUtils.uploadLog("ttcjpay.closeCallback", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * True only for three process and scene pairs: pay_after_use with after_pay, pay_after_use
     * with education, and super_pay with after_pay. Any other pair, missing fields, or data that
     * is not JSON gives false.
     */
    private boolean isPayAfterGuide(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a1e804411b22a3b3ed1aa18b3d155f87");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String scene = jsonObject.optString("scene");
            String process = jsonObject.optString("process");
            if ("pay_after_use".equals(process) && "after_pay".equals(scene)) {
                return true;
            }
            if ("pay_after_use".equals(process) && "education".equals(scene)) {
                return true;
            }
            if ("super_pay".equals(process) && "after_pay".equals(scene)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Posts a sticky credit-pay event built from fields inside data: service, code, amount,
     * success_desc, fail_desc, style and pay_token. It does so only when data's own service field
     * is credit_pay_notify.
     */
    private boolean handleLynxActivate(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "98dfe30f2f1e80585282a2c0a0d232fd");
        if (result != null) {
            return (Boolean) result.result;
        }
        String code;
        String amount;
        String successDesc;
        String failDesc;
        String style;
        String payToken;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String service = jsonObject.optString("service");
            code = jsonObject.optString("code");
            amount = jsonObject.optString("amount");
            successDesc = jsonObject.optString("success_desc");
            failDesc = jsonObject.optString("fail_desc");
            style = jsonObject.optString("style");
            payToken = jsonObject.optString("pay_token");
            // Returns false when data is not JSON or names another service. Once the event is
            // attempted the result is true, even if posting threw.
            if (!"credit_pay_notify".equals(service)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        // The event is attempted only after every field has been read, so missing fields arrive as
        // empty strings rather than aborting the post.
        try {
            EventBusHelper.INSTANCE.postSticky(new CreditPayNotifyEvent(code, amount, successDesc, failDesc, style, payToken));
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * When data's process is auth_open_account, posts AuthOpenAccountEvent with data's code,
     * whatever that code is, and returns true. Any other process, or invalid JSON, returns false.
     */
    private boolean handleLynxAuthOpenAccount(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "7cab64d96237566112a655b958638a87");
        if (result != null) {
            return (Boolean) result.result;
        }
        String code;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            code = jsonObject.optString("code");
            if (!"auth_open_account".equals(process)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        try {
            EventBusHelper.INSTANCE.post(new AuthOpenAccountEvent(code));
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Also requires code "0", unlike the auth handler.
     */
    private boolean handleLynxBindCardResult(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "3fcf0c0bdf9ca21a857fd6ddeb99f47d");
        if (result != null) {
            return (Boolean) result.result;
        }
        String code;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            code = jsonObject.optString("code");
            if (!"bind_card_open_account".equals(process)) {
                return false;
            }
            // Process bind_card_open_account with any other code returns false, so
            // executeCloseAndCallback falls through to handleLynxActivate.
            if (!"0".equals(code)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        try {
            EventBusHelper.INSTANCE.post(new BindCardOpenAccountEvent(code));
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Delivers code and data to the IH5PayCallback registered on the bus under callbackId.
     */
    private void handleCallback(String callbackId, String code, String data) {
        if (PatchProxy.proxy(new Object[]{callbackId, code, data}, this, changeQuickRedirect, false, "f390b43eb5a3122d1c00b54efe50fcb1") != null) {
            return;
        }
        int id = -1;
        int resultCode;
        try {
            id = Integer.parseInt(callbackId);
            resultCode = Integer.parseInt(code);
        } catch (Exception ignored) {
            resultCode = -1;
        }
        // id -1 means no callback. A non-numeric callbackId leaves id at -1 and nothing is called.
        // A numeric id with a non-numeric code still calls back with -1: callbackId 7 and code x
        // call callback 7 with -1.
        if (id != -1) {
            IH5PayCallback payCallback = CJPayEventBus.getInstance().getH5PayCallback(id);
            if (payCallback != null) {
                payCallback.onResult(resultCode, data);
            }
        }
    }

    /**
     * Starts a third-party payment from the page's data JSON. Results only update the bus. Error
     * text is shown as a toast. The service's result JSON is passed to bridgeContext.a. With no
     * registered payment service there is no reply.
     */
    @BridgeMethod("ttcjpay.pay")
    public void executePay(@BridgeContext d bridgeContext, @BridgeParam("data") String data) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, data}, this, changeQuickRedirect, false, "ef911d43a443a240f65ea867b3fbec86") != null) {
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(data);
            // data must hold an sdk_info object. Otherwise optJSONObject returns null and the next
            // call throws a NullPointerException, which the JSONException handler does not catch.
            String appId = dataJson.optJSONObject("sdk_info").optString("appid");
            // The whole page object is nested under a data key, so the service receives {"data":
            // {...}} rather than the page's object itself.
            JSONObject payParams = new JSONObject();
            payParams.put("data", dataJson);
            if (CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class) != null) {
                ((ICJPayThirdPartyPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class)).executePay(this.context, appId, payParams, new ICJPayBasisPaymentService.OnPayResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int resultCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "54d74c5f433234931da7004d2ea7dc51") != null) {
                            return;
                        }
                        // Success, failure and cancel each store the reported code and re-set the
                        // callback info the bus already holds. None of them notifies.
                        CJPayEventBus.getInstance().setResultCode(resultCode).setCallBackInfo(CJPayEventBus.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onFailure(int resultCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "0067afa86ab8f4c611509ca4524ba4f8") != null) {
                            return;
                        }
                        CJPayEventBus.getInstance().setResultCode(resultCode).setCallBackInfo(CJPayEventBus.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onCancel(int resultCode) {
                        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, "1e43c259f11804d50179ac2d709b0c55") != null) {
                            return;
                        }
                        CJPayEventBus.getInstance().setResultCode(resultCode).setCallBackInfo(CJPayEventBus.getInstance().getPayResult().getCallBackInfo());
                    }

                    @Override
                    public void onShowErrorInfo(Context context, String message) {
                        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, "7cb5432d2361a15e779bd728eecde130") != null) {
                            return;
                        }
                        // The -1 passed with the error message is forwarded as given to
                        // showErrorToast.
                        CJPayAmountUtils.showErrorToast(context, message, -1);
                    }

                    @Override
                    public void onDisplayCMBEnterToast(Context context, String message) {
                        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, "e15af9504f622509ceb7879333d4963d") != null) {
                            return;
                        }
                        CJPayAmountUtils.displayToast(context, message);
                    }

                    @Override
                    public void onEvent(String event, String params) {
                    }
                }, new ICJPayBasisPaymentService.OnResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(JSONObject jsonObject) {
                        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "2d27de14583ca2df7ee403303809303b") != null) {
                            return;
                        }
                        // Only this result callback replies to the page. The outcome callbacks
                        // above touch the bus alone.
                        bridgeContext.a(b.b_3.a(jsonObject));
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("data", data);
        ReportUtils.uploadLog("ttcjpay.pay", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Records a merchant-facing result, then makes the activity handle a back press. Unlike
     * notifyOrderResult, a service for which a_2.a reports true selects the signed-response
     * branch.
     */
    @BridgeMethod("ttcjpay.goMerchant")
    public void goMerchant(@BridgeParam("service") String service, @BridgeParam("data") String data, @BridgeParam("response") String response, @BridgeParam("sign") String sign, @BridgeParam("sign_type") String signType) {
        if (PatchProxy.proxy(new Object[]{service, data, response, sign, signType}, this, changeQuickRedirect, false, "859bab487e803df36706b4df65175c88") != null) {
            return;
        }
        if (!a_2.a(service)) {
            // A non-blank service only has an effect when it is 60 with non-empty data.
            // data.status then sets the result code without notifying, using the same mapping as
            // the status constants.
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    switch (new JSONObject(data).optString("status")) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayEventBus.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayEventBus.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayEventBus.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Stores response, sign and sign_type as callback info, without a result code and
            // without notifying.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("response", response);
            hashMap.put("sign", sign);
            hashMap.put("sign_type", signType);
            setCallBackInfo(hashMap);
        }
        ((CJPayH5Activity) this.context).setDisableH5History(true);
        ((CJPayH5Activity) this.context).onBackPressed();
        // Before this log, both branches disable H5 history and then call onBackPressed. The flag
        // is therefore set before the back handling runs.
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("service", service);
        hashMap2.put("data", data);
        hashMap2.put("response", response);
        hashMap2.put("sign", sign);
        hashMap2.put("sign_type", signType);
        ReportUtils.uploadLog("ttcjpay.goMerchant", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Shows the view's loading indicator and logs with no parameters; hideLoading below is its
     * counterpart.
     */
    @BridgeMethod("ttcjpay.showLoading")
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cec756610499d1ec89c3cfdf229f29f6") != null) {
            return;
        }
        this.jsbModuleView.showLoadingView();
        ReportUtils.uploadLog("ttcjpay.showLoading", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    @BridgeMethod("ttcjpay.hideLoading")
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f66c160e7d0442c7f3f3e38b6dd1b617") != null) {
            return;
        }
        this.jsbModuleView.hideLoadingView();
        ReportUtils.uploadLog("ttcjpay.hideLoading", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens url through CJPayOpenPageUtils with the given goto_type, and only when both are
     * non-empty. How the type is interpreted is up to that utility.
     */
    @BridgeMethod("ttcjpay.openPage")
    public void openPage(@BridgeParam("goto_type") String gotoType, @BridgeParam("url") String url) {
        if (PatchProxy.proxy(new Object[]{gotoType, url}, this, changeQuickRedirect, false, "b97e4dabdc3f1f831c61edc214b967a9") != null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gotoType) && !TextUtils.isEmpty(url)) {
            CJPayOpenPageUtils.openPage(this.context, gotoType, url, this.jsbModuleView.getHostInfo());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goto_type", gotoType);
        hashMap.put("url", url);
        ReportUtils.uploadLog("ttcjpay.openPage", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    @BridgeMethod("ttcjpay.isAppInstalled")
    public void getAppIsInstalled(@BridgeContext d bridgeContext, @BridgeParam("open_url") String openUrl) {
        String packageName;
        if (PatchProxy.proxy(new Object[]{bridgeContext, openUrl}, this, changeQuickRedirect, false, "b78d53827f9feb8012453591e1c194fc") != null) {
            return;
        }
        if (!TextUtils.isEmpty(openUrl)) {
            if (TextUtils.equals("weixin://", openUrl)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", openUrl)) {
                packageName = "cmb.pb";
            } else {
                packageName = "com.eg.android.AlipayGphone";
            }
            // Replies {"installed":1} or {"installed":0} through b.b_3.a. An empty open_url gets
            // b.b_3.b() instead.
            boolean installed = CJPayAmountUtils.isAppInstalled(this.context, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", installed ? 1 : 0);
                bridgeContext.a(b.b_3.a(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            bridgeContext.a(b.b_3.b());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("open_url", openUrl);
        ReportUtils.uploadLog("ttcjpay.isAppInstalled", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Same lookup as getAppIsInstalled, exposed under a second bridge name and logged under that
     * name.
     */
    @BridgeMethod("ttcjpay.checkAppInstalled")
    public void checkAppInstalled(@BridgeContext d bridgeContext, @BridgeParam("open_url") String openUrl) {
        String packageName;
        if (PatchProxy.proxy(new Object[]{bridgeContext, openUrl}, this, changeQuickRedirect, false, "b1046745fc9efbd9237cb1380ab29a2b") != null) {
            return;
        }
        if (!TextUtils.isEmpty(openUrl)) {
            if (TextUtils.equals("weixin://", openUrl)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", openUrl)) {
                packageName = "cmb.pb";
            } else {
                packageName = "com.eg.android.AlipayGphone";
            }
            boolean installed = CJPayAmountUtils.isAppInstalled(this.context, packageName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("installed", installed ? 1 : 0);
                bridgeContext.a(b.b_3.a(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            bridgeContext.a(b.b_3.b());
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("open_url", openUrl);
        ReportUtils.uploadLog("ttcjpay.checkAppInstalled", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Fires a VIEW intent for app_scheme. Any failure, such as no app handling the scheme or a
     * null value, is swallowed, and the page gets no reply either way.
     */
    @BridgeMethod("ttcjpay.openAppByScheme")
    private void openAppByScheme(@BridgeContext d bridgeContext, @BridgeParam("app_scheme") String appScheme) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, appScheme}, this, changeQuickRedirect, false, "902c6c5ffbf939dd929ba54f3f5fb6d8") != null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(appScheme));
            intent.setAction("android.intent.action.VIEW");
            this.context.startActivity(intent);
        } catch (Exception ignored) {
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_scheme", appScheme);
        ReportUtils.uploadLog("ttcjpay.openAppByScheme", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Asks the view to disable history and logs with no parameters.
     */
    @BridgeMethod("ttcjpay.disableHistory")
    public void setDisableHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a7fe2970d871367f2b0721a0916c293") != null) {
            return;
        }
        this.jsbModuleView.disableHistory();
        ReportUtils.uploadLog("ttcjpay.disableHistory", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Broadcasts the page's notification twice: once as a CJPayWebViewNotificationEvent through
     * EventBusHelper, and once directly to the bus observer when one is registered.
     */
    @BridgeMethod("ttcjpay.sendNotification")
    public void executeSendNotification(@BridgeParam("data") String data, @BridgeParam("type") String type) {
        if (PatchProxy.proxy(new Object[]{data, type}, this, changeQuickRedirect, false, "3e93dd2ea677e2eb5e63b130b42f860f") != null) {
            return;
        }
        EventBusHelper.INSTANCE.post(new CJPayWebViewNotificationEvent(data, type));
        if (CJPayEventBus.getInstance().getObserver() != null) {
            CJPayEventBus.getInstance().getObserver().onNotification(data, type);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("data", data);
        hashMap.put("type", type);
        ReportUtils.uploadLog("ttcjpay.sendNotification", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Closes the webview with the page's animation flag.
     */
    @BridgeMethod("ttcjpay.close")
    public void closeCurrentActivity(@BridgeParam("disable_animation") int disableAnimation) {
        if (PatchProxy.proxy(new Object[]{new Integer(disableAnimation)}, this, changeQuickRedirect, false, "f9b18a3299874630c28fe86b131e099e") != null) {
            return;
        }
        this.jsbModuleView.closeWebView(disableAnimation);
        // Reports SET_PASSWORD_CANCEL to a registered real-name password callback on every close,
        // not only during the password flow.
        if (CallbackUtils.getRealNamePasswordCallback() != null) {
            CallbackUtils.getRealNamePasswordCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_CANCEL);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("disable_animation", String.valueOf(disableAnimation));
        ReportUtils.uploadLog("ttcjpay.close", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Forwards a page event and its params object to CJPayEventBus.onEvent. An empty event, or
     * params that are not JSON, forwards nothing but is still logged.
     */
    @BridgeMethod("ttcjpay.sendLog")
    public void sendLog(@BridgeParam("event") String event, @BridgeParam("params") String params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "b7bcc9e9aa85602c185383f3d5bd5339") != null) {
            return;
        }
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // The experiment-exposure event carrying a libraExperimentKey field triggers
                // exposure for that key and returns early. No onEvent call and no usage log
                // follow.
                if (TextUtils.equals(event, EXPOSURE_LIBRA_EXPERIMENT) && jsonObject.has(LIBRA_EXPERIMENT_KEY)) {
                    CJPayABExperimentUtils.exposureWithKey(jsonObject.get(LIBRA_EXPERIMENT_KEY).toString());
                    return;
                }
                CJPayEventBus.getInstance().onEvent(event, new JSONObject[]{jsonObject});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("event", event);
        hashMap.put("params", params);
        ReportUtils.uploadLog("ttcjpay.sendLog", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Reads the string experiment value for ab_setting_key, with "" as its default, and replies
     * {"ab_setting_value": value}. A null value gives an empty object. The reply is skipped when
     * bridgeContext is null.
     */
    @BridgeMethod("ttcjpay.abTest")
    public void getABTest(@BridgeContext d bridgeContext, @BridgeParam("ab_setting_key") String settingKey, @BridgeParam("isExposure") String isExposure) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, settingKey, isExposure}, this, changeQuickRedirect, false, "5ef1d63475f87aefbb206b9fa7d21216") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            Object value = new CJPayExperimentValue<>(settingKey, String.class, "").value(false);
            if (value != null) {
                // Exposure is recorded unless isExposure is exactly "0", so a missing isExposure
                // records it.
                if (!"0".equals(isExposure)) {
                    CJPayABExperimentUtils.exposureWithKey(settingKey);
                }
                jsonObject.put("ab_setting_value", value);
            }
            if (bridgeContext != null) {
                bridgeContext.a(b.b_3.a(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils.uploadLog("ttcjpay.abTest", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Runs an HTTP request for the page and passes its body to bridgeContext.a.
     */
    @BridgeMethod("ttcjpay.request")
    public void request(@BridgeContext d bridgeContext, @BridgeParam("url") String url, @BridgeParam("method") String method, @BridgeParam("dataType") String dataType, @BridgeParam("params") String params, @BridgeParam("header") String header) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, url, method, dataType, params, header}, this, changeQuickRedirect, false, "3a50f9bab868cd32c8572be0079dcf59") != null) {
            return;
        }
        if (URLUtil.isNetworkUrl(url)) {
            try {
                // params and header must both parse as JSON objects. If either does not, the
                // JSONException is printed and the page gets no reply.
                JSONObject paramsJson = new JSONObject(params);
                JSONObject headerJson = new JSONObject(header);
                HashMap<String, String> headerMap = new HashMap<>();
                HashMap<String, String> paramsMap = new HashMap<>();
                CJPayNetworkCallback networkCallback = new CJPayNetworkCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "993d24d6c2f0192a646b19c8629ca41c") != null) {
                            return;
                        }
                        // Success and failure bodies reach the page the same way, so the page must
                        // tell them apart from the body's own content.
                        bridgeContext.a(b.b_3.a(jsonObject));
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject) {
                        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f88d1739bf52751dd9ae0bd08ee4cd86") != null) {
                            return;
                        }
                        bridgeContext.a(b.b_3.a(jsonObject));
                    }
                };
                // Page headers go in first. The Cookie, x-from and X-TT-ENV entries written
                // afterwards replace any page header with the same name.
                setMapData(headerMap, headerJson);
                setMapData(paramsMap, paramsJson);
                // The SDK cookie is attached only for URLs on the JS domain whitelist. Other hosts
                // get the page's headers plus x-from and the environment tag.
                if (CJPayJsDomainUtils.isWhiteUrl(url)) {
                    headerMap.put("Cookie", CJPayUrlUtils.getCookie());
                }
                headerMap.put("x-from", "H5");
                if (!TextUtils.isEmpty(CJPayCashDeskConfig.ttEnv)) {
                    headerMap.put("X-TT-ENV", CJPayCashDeskConfig.ttEnv);
                }
                // GET sends only the URL and headers, so params are not added to the request. POST
                // with dataType JSON sends the raw params string; any other dataType sends the
                // flattened params as a form. Methods other than get or post send nothing and get
                // no reply.
                if ("get".equalsIgnoreCase(method)) {
                    CJPayNetworkManager.get(url, headerMap, networkCallback);
                } else if ("post".equalsIgnoreCase(method)) {
                    if (TextUtils.equals("JSON", dataType)) {
                        CJPayNetworkManager.postJson(url, null, headerMap, params, networkCallback);
                    } else {
                        CJPayNetworkManager.postForm(url, paramsMap, headerMap, networkCallback);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // URLs that are not http or https, as URLUtil.isNetworkUrl decides, get the
            // createErrorResponse object and no request is made.
            bridgeContext.a(b.b_3.a(CJPayNetworkManager.createErrorResponse(url)));
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("method", method);
        hashMap.put("dataType", dataType);
        hashMap.put("params", params);
        hashMap.put("header", header);
        ReportUtils.uploadLog("ttcjpay.request", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Stores bridgeContext on the activity for a later answer, then notifies result code 114 with
     * method, and with data when non-empty. An empty method does neither, leaving any earlier
     * stored context in place.
     */
    @BridgeMethod("ttcjpay.callHostApp")
    public void callHostApp(@BridgeContext d bridgeContext, @BridgeParam("method") String method, @BridgeParam("data") String data) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, method, data}, this, changeQuickRedirect, false, "f1084f1b2897be9eb43e63251572acb6") != null) {
            return;
        }
        if (!TextUtils.isEmpty(method)) {
            ((CJPayH5Activity) this.context).setHostAppCallbackContext(bridgeContext);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("method", method);
            if (!TextUtils.isEmpty(data)) {
                hashMap.put("data", data);
            }
            // This notify travels through the bus and carries no reply of its own. The page hears
            // back only through the stored context.
            CJPayEventBus.getInstance().setResultCode(114).setCallBackInfo(hashMap).notifyPayResult();
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("method", method);
        hashMap2.put("data", data);
        ReportUtils.uploadLog("ttcjpay.callHostApp", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Records a result like goMerchant but keeps the page open. Here it is
     * TextUtils.isEmpty(service) that selects the signed-response branch.
     */
    @BridgeMethod("ttcjpay.notifyOrderResult")
    public void notifyOrderResult(@BridgeParam("service") String service, @BridgeParam("data") String data, @BridgeParam("response") String response, @BridgeParam("sign") String sign, @BridgeParam("sign_type") String signType) {
        if (PatchProxy.proxy(new Object[]{service, data, response, sign, signType}, this, changeQuickRedirect, false, "92dfd4c5f0a22369e915bac4b7ae6740") != null) {
            return;
        }
        // Service 60 with data sets a status-based code without notifying. Other non-empty
        // services record nothing and are only logged.
        if (!TextUtils.isEmpty(service)) {
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    switch (new JSONObject(data).optString("status")) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayEventBus.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayEventBus.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayEventBus.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("response", response);
            hashMap.put("sign", sign);
            hashMap.put("sign_type", signType);
            setCallBackInfo(hashMap);
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("service", service);
        hashMap2.put("data", data);
        hashMap2.put("response", response);
        hashMap2.put("sign", sign);
        hashMap2.put("sign_type", signType);
        ReportUtils.uploadLog("ttcjpay.notifyOrderResult", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Encrypts data and replies {code, version, data:{value}}. code 0 carries the ciphertext; code
     * 1 carries an empty value when encryption yields nothing.
     */
    @BridgeMethod("ttcjpay.encrypt")
    public void executeEncrypt(@BridgeContext d bridgeContext, @BridgeParam("data") String data, @BridgeParam("public_key") String publicKey, @BridgeParam("isec_key") String isecKey) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, data, publicKey, isecKey}, this, changeQuickRedirect, false, "9d2bb54ddbfe48eef6cab65e9d122147") != null) {
            return;
        }
        // The work is posted to the main looper. The usage log therefore goes out before the
        // reply, and empty data returns inside the runnable with no reply at all.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cb785a3c0360a0af2079fca18767505c") != null) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // isec_key is used when CJPayEncryptUtil.shouldUseIsecKey() returns true, and
                // public_key otherwise. The other key is ignored.
                String key = CJPayEncryptUtil.shouldUseIsecKey() ? isecKey : publicKey;
                String encrypted = CJPayEncryptUtil.encryptData(data, key, "jsb", "");
                if (TextUtils.isEmpty(encrypted)) {
                    encrypted = "";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // code is 1 exactly when the output is empty. A null output has already been
                    // turned into "" above, so isEmpty cannot throw.
                    jsonObject.put("code", encrypted.isEmpty() ? 1 : 0);
                    jsonObject.put("version", CJPayEncryptUtil.TradeNoEncryptor.getVersion());
                    JSONObject valueJson = new JSONObject();
                    valueJson.put("value", !TextUtils.isEmpty(encrypted) ? encrypted : "");
                    jsonObject.put("data", valueJson);
                    bridgeContext.a(b.b_3.a(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.encrypt", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Decrypts data on the main looper and replies {code, data:{value}}, with no key choice and no
     * version field. code 0 carries the text; code 1 carries an empty value. Empty data gets no
     * reply.
     */
    @BridgeMethod("ttcjpay.decrypt")
    public void executeDecrypt(@BridgeContext d bridgeContext, @BridgeParam("data") String data) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, data}, this, changeQuickRedirect, false, "f05c77f11a17c524d64dede7b8bcfe6d") != null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "12421bdc65e5c7e3c93cd1aea8d3b233") != null) {
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Both context arguments are the same jsb tag, while encryption passes jsb and an
                // empty string.
                String decrypted = CJPayEncryptUtil.decryptData(data, "jsb", "jsb");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", TextUtils.isEmpty(decrypted) ? 1 : 0);
                    JSONObject valueJson = new JSONObject();
                    valueJson.put("value", TextUtils.isEmpty(decrypted) ? "" : decrypted);
                    jsonObject.put("data", valueJson);
                    bridgeContext.a(b.b_3.a(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.decrypt", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Lets the view handle the login request with the bridge context, then notifies result code
     * 108 on the bus.
     */
    @BridgeMethod("ttcjpay.login")
    public void loginFailure(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "93b13095fc59435fd77a9b125f2ea8cc") != null) {
            return;
        }
        this.jsbModuleView.loginFailure(bridgeContext);
        CJPayEventBus.getInstance().setResultCode(108).notifyPayResult();
        ReportUtils.uploadLog("ttcjpay.login", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens the system settings screen from the activity context and logs with no parameters.
     */
    @BridgeMethod("ttcjpay.goSettings")
    public void goSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "30b18243897929f58dcd22c0641a28bc") != null) {
            return;
        }
        this.context.startActivity(new Intent("android.settings.SETTINGS"));
        ReportUtils.uploadLog("ttcjpay.goSettings", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Replies with the current process id, creation time and process info from the integrated
     * counter service. Without that service the method returns with no reply and no usage log.
     */
    @BridgeMethod("ttcjpay.payInfo")
    public void payInfo(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "6f94bcb6e92e9bc38ae7dc2e4d6c8b68") != null) {
            return;
        }
        ICJPayIntegratedCounterService counterService = (ICJPayIntegratedCounterService) CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService.class);
        if (counterService == null) {
            return;
        }
        // A null processInfo, or a null processInfo.processInfo, throws outside the JSONException
        // handler.
        CJPayProcessInfoBean processInfo = counterService.getProcessInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("process_id", processInfo.processId);
            jsonObject.put("create_time", processInfo.createTime);
            // Flags 10 are Base64.URL_SAFE (8) plus NO_WRAP (2): "-" and "_" replace "+" and "/",
            // and no line breaks are inserted. getBytes uses the platform default charset.
            jsonObject.put("process_info", Base64.encodeToString(processInfo.processInfo.getBytes(), 10));
            if (bridgeContext != null) {
                bridgeContext.a(b.b_3.a(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils.uploadLog("ttcjpay.payInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Starts a hidden, transparent H5 page for url with a redirect appended, and stores
     * bridgeContext on the activity for the later answer. Both url and referer must be non-empty,
     * otherwise only the log is sent.
     */
    @BridgeMethod("ttcjpay.requestWXH5Payment")
    public void requestWXH5Payment(@BridgeContext d bridgeContext, @BridgeParam("url") String url, @BridgeParam("referer") String referer) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, url, referer}, this, changeQuickRedirect, false, "a3c0f1737cf63a9b94694ac45226ac70") != null) {
            return;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {
            // Referer R gives url + "&redirect_url=" + encode(R + "/ttcjpay/wxh5pay/result"),
            // where encoding turns ":" into %3A and "/" into %2F. Because "&" is used, url is
            // expected to carry a query string already.
            String payUrl = url + "&redirect_url=" + URLEncoder.encode(referer + "/ttcjpay/wxh5pay/result");
            ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (h5Service != null) {
                h5Service.startH5(new H5ParamBuilder().setContext(this.context).setUrl(payUrl).setNeedTransparentActivity(true).setScreenType(0).setReferer(referer).setHideWebView(true).setNavigationBarColor("").setHostInfo(CJPayCashDeskConfig.toJson(this.jsbModuleView.getHostInfo())));
            }
            ((CJPayH5Activity) this.context).mReqWxPayCallbackContext = bridgeContext;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("referer", referer);
        ReportUtils.uploadLog("ttcjpay.requestWXH5Payment", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Replies {"code":0} with no checks and logs with no parameters.
     */
    @BridgeMethod("ttcjpay.supportFile")
    public void supportFile(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "efe3ab9cae23640d5e36b7f3046a3ac6") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeContext.a(b.b_3.a(jsonObject));
        ReportUtils.uploadLog("ttcjpay.supportFile", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Replies with the code and message that updateWebviewTitle returns.
     */
    @BridgeMethod("ttcjpay.setTitle")
    public void setWebViewText(@BridgeContext d bridgeContext, @BridgeParam("title") String title, @BridgeParam("subTitle") String subTitle) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, title, subTitle}, this, changeQuickRedirect, false, "33c1c5f1528340f75418454bf5fb471f") != null) {
            return;
        }
        Map<String, String> updateResult = this.jsbModuleView.updateWebviewTitle(title, subTitle);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", updateResult.get("code"));
            jsonObject.put("message", updateResult.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bridgeContext.a(b.b_3.a(jsonObject));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("title", title);
        hashMap.put("subTitle", subTitle);
        ReportUtils.uploadLog("ttcjpay.setTitle", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Runs an authorization with infoStr through the payment service, starting from
     * bridgeContext.d(). The third argument is passed as true.
     */
    @BridgeMethod("ttcjpay.authAlipay")
    public void authAlipay(@BridgeContext d bridgeContext, @BridgeParam("infoStr") String infoStr) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, infoStr}, this, changeQuickRedirect, false, "a6fe758652087cefa0c4f36e0384dbaa") != null) {
            return;
        }
        DebugLogger.error("authAlipay", "jsb call authAlipay");
        // The service is looked up by one interface and then cast to the auth-service interface,
        // so the registered object must implement both. A missing service or an empty infoStr gets
        // b.b_3.b() at once.
        if (CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class) == null || TextUtils.isEmpty(infoStr)) {
            DebugLogger.error("authAlipay", "jsb can't trigger");
            bridgeContext.a(b.b_3.b());
        } else {
            ((ICJPayAlipayAuthService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class)).authAlipay(bridgeContext.d(), infoStr, true, new TTCJPayAlipayAuthCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthResult(Map<String, String> authResult) {
                    if (PatchProxy.proxy(new Object[]{authResult}, this, changeQuickRedirect, false, "cbd1cba701891887162ac9b41e5dafb1") != null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each entry of the result map becomes a top-level JSON field. Put
                        // failures reply b.b_3.b() instead.
                        for (Map.Entry<String, String> entry : authResult.entrySet()) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                        DebugLogger.error("authAlipay", "jsb result: " + jsonObject.toString());
                        bridgeContext.a(b.b_3.a(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugLogger.error("authAlipay", "jsb failed");
                        bridgeContext.a(b.b_3.b());
                    }
                }
            });
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("infoStr", infoStr);
        ReportUtils.uploadLog("ttcjpay.authAlipay", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Shows message as a toast on the host activity. There is no reply.
     */
    @BridgeMethod("ttcjpay.showToast")
    public void showToast(@BridgeContext d bridgeContext, @BridgeParam("message") String message) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, message}, this, changeQuickRedirect, false, "5548935a6443fe4086042696a7803992") != null) {
            return;
        }
        CJPayAmountUtils.displayToast(this.context, message);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("message", message);
        ReportUtils.uploadLog("ttcjpay.showToast", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens the recharge flow from the page's params object, using a config built from the host
     * info plus the page's parameters. Non-JSON or empty params open nothing, and a missing
     * recharge service opens nothing.
     */
    @BridgeMethod("ttcjpay.goRecharge")
    public void goRecharge(@BridgeContext d bridgeContext, @BridgeParam("params") String params) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, params}, this, changeQuickRedirect, false, "064b7614c81cdbb3ac67062e9789c161") != null) {
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> keys = jsonObject.keys();
                // Each top-level field becomes a string through optString, so {"amount":5} is
                // stored as amount = "5".
                while (keys.hasNext()) {
                    String key = keys.next();
                    hashMap.put(key, jsonObject.optString(key));
                }
                CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
                config.setRequestParams(hashMap);
                // If context is null, or the config lacks request or risk-info parameters, result
                // code 112 is notified on the bus. The page itself gets no reply.
                if (this.context != null && config.getRequestParams() != null && config.getRiskInfoParams() != null) {
                    ICJPayRechargeService rechargeService = (ICJPayRechargeService) CJPayServiceManager.getInstance().getIService(ICJPayRechargeService.class);
                    if (rechargeService != null) {
                        rechargeService.startCJPayRechargeActivity(this.context, CJPayCashDeskConfig.toJson(config));
                    }
                } else {
                    CJPayEventBus.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("params", params);
        ReportUtils.uploadLog("ttcjpay.goRecharge", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Same flow as goRecharge, but the config goes to the withdraw service.
     */
    @BridgeMethod("ttcjpay.goWithdraw")
    public void goWithdraw(@BridgeContext d bridgeContext, @BridgeParam("params") String params) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, params}, this, changeQuickRedirect, false, "53a884989921abacc9d488a5bf8d7306") != null) {
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    hashMap.put(key, jsonObject.optString(key));
                }
                CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
                config.setRequestParams(hashMap);
                if (this.context != null && config.getRequestParams() != null && config.getRiskInfoParams() != null) {
                    ICJPayWithdrawService withdrawService = (ICJPayWithdrawService) CJPayServiceManager.getInstance().getIService(ICJPayWithdrawService.class);
                    if (withdrawService != null) {
                        withdrawService.startCJPayWithdrawActivity(this.context, CJPayCashDeskConfig.toJson(config));
                    }
                } else {
                    CJPayEventBus.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("params", params);
        ReportUtils.uploadLog("ttcjpay.goWithdraw", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Same flow as goRecharge, but opens the front bank-card screen.
     */
    @BridgeMethod("ttcjpay.goMyBankCard")
    public void goMyBankCard(@BridgeContext d bridgeContext, @BridgeParam("params") String params) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, params}, this, changeQuickRedirect, false, "5a42e3bc32d4286ca972320a93180eae") != null) {
            return;
        }
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    hashMap.put(key, jsonObject.optString(key));
                }
                CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
                config.setRequestParams(hashMap);
                if (this.context != null && config.getRequestParams() != null && config.getRiskInfoParams() != null) {
                    ICJPayFrontMyBankCardService bankCardService = (ICJPayFrontMyBankCardService) CJPayServiceManager.getInstance().getIService(ICJPayFrontMyBankCardService.class);
                    if (bankCardService != null) {
                        bankCardService.startFrontMyBankCard(this.context, CJPayCashDeskConfig.toJson(config));
                    }
                } else {
                    CJPayEventBus.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("params", params);
        ReportUtils.uploadLog("ttcjpay.goMyBankCard", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Copies each top-level JSON field into map as text through optString, so nested values arrive
     * as their JSON text. A null map or a null object is a no-op.
     */
    private void setMapData(Map<String, String> map, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{map, jsonObject}, this, changeQuickRedirect, false, "4ae2a54a1c6a3b818268221d3118ec2d") != null) {
            return;
        }
        if (jsonObject != null && map != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, jsonObject.optString(key));
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Turns biometric payment on or off through the fingerprint service and replies {code,
     * bioPaymentState, style, msg}. open equal to "1" opens; any other value closes. Without a
     * registered fingerprint service there is no reply.
     */
    @BridgeMethod("ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(@BridgeContext d bridgeContext, @BridgeParam("appId") String appId, @BridgeParam("signType") String signType, @BridgeParam("sign") String sign, @BridgeParam("uid") String uid, @BridgeParam("merchantId") String merchantId, @BridgeParam("did") String did, @BridgeParam("timestamp") String timestamp, @BridgeParam("open") String open, @BridgeParam("member_biz_order_no") String memberBizOrderNo, @BridgeParam("verify_type") String verifyType, @BridgeParam("verify_info") String verifyInfo, @BridgeParam("source") String source) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, appId, signType, sign, uid, merchantId, did, timestamp, open, memberBizOrderNo, verifyType, verifyInfo, source}, this, changeQuickRedirect, false, "06bb5f77739129afa68502da97e4fba8") != null) {
            return;
        }
        ICJPayFingerprintService fingerprintService = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (fingerprintService != null) {
            CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
            config.merchantId = merchantId;
            config.appId = appId;
            // Non-empty uid and did are written to the static CJPayCashDeskConfig fields, so they
            // stay in effect for later SDK calls. Merchant and app ids go only into this call's
            // config.
            if (!TextUtils.isEmpty(uid)) {
                CJPayCashDeskConfig.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                CJPayCashDeskConfig.did = did;
            }
            JSONObject verifyInfoJson;
            // verify_info is optional. Empty or unparsable text becomes null rather than failing
            // the call.
            if (!TextUtils.isEmpty(verifyInfo)) {
                try {
                    verifyInfoJson = new JSONObject(verifyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    verifyInfoJson = null;
                }
            } else {
                verifyInfoJson = null;
            }
            ICJPayFingerprintSwitchCallback switchCallback = new ICJPayFingerprintSwitchCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isSuccess, boolean isEnabled, String message, int style) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(isEnabled ? (byte) 1 : (byte) 0), message, new Integer(style)}, this, changeQuickRedirect, false, "a12700ff6cf9d53e9a8d3fa6980b2355") != null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // code is "0" or "1" for success, and bioPaymentState is "1" or "0" for
                        // the reported enabled state, both as strings. style is copied as a
                        // number.
                        jsonObject.put("code", isSuccess ? "0" : "1");
                        jsonObject.put("bioPaymentState", isEnabled ? "1" : "0");
                        jsonObject.put("style", style);
                        // On success the text matches the new state. On failure the service's
                        // message is used when present; otherwise isEnabled picks the text, so a
                        // failure reporting isEnabled false gets the enable-failed text.
                        if (isSuccess) {
                            if (isEnabled) {
                                jsonObject.put("msg", CJJSBModule.this.context.getString(R.string.cj_pay_fingerprint_enable_succeeded_tips));
                            } else {
                                jsonObject.put("msg", CJJSBModule.this.context.getString(R.string.cj_pay_fingerprint_disable_succeeded));
                            }
                        } else if (TextUtils.isEmpty(message)) {
                            if (!isEnabled) {
                                jsonObject.put("msg", CJJSBModule.this.context.getString(R.string.cj_pay_fingerprint_enable_failed));
                            } else {
                                jsonObject.put("msg", CJJSBModule.this.context.getString(R.string.cj_pay_fingerprint_disable_failed));
                            }
                        } else {
                            jsonObject.put("msg", message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bridgeContext.a(b.b_3.a(jsonObject));
                }
            };
            // verify_type, verify_info, the order number and source go only to the open call.
            // Closing passes the config and the callback alone.
            if ("1".equals(open)) {
                fingerprintService.openFingerprint(bridgeContext.d(), uid, switchCallback, CJPayCashDeskConfig.toJson(config), memberBizOrderNo, verifyType, verifyInfoJson, source);
            } else {
                fingerprintService.closeFingerprint(bridgeContext.d(), uid, CJPayCashDeskConfig.toJson(config), switchCallback);
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appId", appId);
        hashMap.put("signType", signType);
        hashMap.put("sign", sign);
        hashMap.put("uid", uid);
        hashMap.put("merchantId", merchantId);
        hashMap.put("did", did);
        hashMap.put("timestamp", timestamp);
        hashMap.put("open", open);
        hashMap.put("member_biz_order_no", memberBizOrderNo);
        hashMap.put("verify_type", verifyType);
        hashMap.put("verify_info", verifyInfo);
        // source is logged only when non-empty, unlike the other fields, which are logged even
        // when null.
        if (!TextUtils.isEmpty(source)) {
            hashMap.put("source", source);
        }
        ReportUtils.uploadLog("ttcjpay.switchBioPaymentState", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Describes biometric payment availability for the page. Like switchBioPaymentState, it writes
     * non-empty uid and did into the static config. Without a fingerprint service there is no
     * reply.
     */
    @BridgeMethod("ttcjpay.bioPaymentShowState")
    public void bioPaymentShowState(@BridgeContext d bridgeContext, @BridgeParam("appId") String appId, @BridgeParam("signType") String signType, @BridgeParam("sign") String sign, @BridgeParam("uid") String uid, @BridgeParam("merchantId") String merchantId, @BridgeParam("did") String did, @BridgeParam("timestamp") String timestamp, @BridgeParam("onlyReturnDeviceType") boolean onlyReturnDeviceType) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, appId, signType, sign, uid, merchantId, did, timestamp, new Byte(onlyReturnDeviceType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b82abc46da4f5c51ac670c2b4a2fc78a") != null) {
            return;
        }
        ICJPayFingerprintService fingerprintService = (ICJPayFingerprintService) CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (fingerprintService != null) {
            CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
            config.merchantId = merchantId;
            config.appId = appId;
            if (!TextUtils.isEmpty(uid)) {
                CJPayCashDeskConfig.uid = uid;
            }
            if (!TextUtils.isEmpty(did)) {
                CJPayCashDeskConfig.did = did;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // The reply carries show "1" and bioType "2" whatever the device reports.
                jsonObject.put("show", "1");
                jsonObject.put("bioType", "2");
                // When fingerprints are disabled on the device, a system-disabled message and
                // style "2" are added; otherwise msg is an empty string.
                if (!CJPayAmountUtils.isFingerprintEnabled(this.context)) {
                    jsonObject.put("msg", this.context.getString(R.string.cj_pay_h5_fingerprint_system_disabled));
                    jsonObject.put("style", "2");
                } else {
                    jsonObject.put("msg", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With onlyReturnDeviceType the object is replied at once. Otherwise the user's state
            // is queried first.
            if (onlyReturnDeviceType) {
                bridgeContext.a(b.b_3.a(jsonObject));
            } else {
                fingerprintService.queryFingerprintState(bridgeContext.d(), uid, new ICJPayFingerprintStateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGetState(boolean isOpen) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99970d09053872e70f7681461a7f6ae3") != null) {
                            return;
                        }
                        try {
                            // The same object built above is completed here, so the queried reply
                            // carries show, bioType and msg as well as open "1" or "0".
                            jsonObject.put("open", isOpen ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bridgeContext.a(b.b_3.a(jsonObject));
                    }
                }, CJPayCashDeskConfig.toJson(config));
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appId", appId);
        hashMap.put("signType", signType);
        hashMap.put("sign", sign);
        hashMap.put("uid", uid);
        hashMap.put("merchantId", merchantId);
        hashMap.put("did", did);
        hashMap.put("timestamp", timestamp);
        ReportUtils.uploadLog("ttcjpay.bioPaymentShowState", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Sets the prefetch key on the activity, then looks up prefetched data for this path and the
     * current page's host.
     */
    @BridgeMethod("ttcjpay.prefetchData")
    public void prefetchData(@BridgeContext d bridgeContext, @BridgeParam("path") String path) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, path}, this, changeQuickRedirect, false, "9ed668e49748634237b4b083ebc19eae") != null) {
            return;
        }
        ((CJPayH5Activity) this.context).setPrefetchDataKey("cjpay_h5" + path);
        // The host comes from the activity's URL rather than the view's. A URL with no host gets
        // no reply, though the key has already been set.
        Uri parse = Uri.parse(((CJPayH5Activity) this.context).getUrl());
        if (!TextUtils.isEmpty(parse.getHost())) {
            CJPayPreFetchDataManager.getDataFromMemory("cjpay_h5", path, parse.getHost(), new IGetDataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGetData(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a6cbfeaafc689ad6504d15af49225ef0") != null) {
                        return;
                    }
                    // No cached data gives the createErrorResponse object for path, so the page
                    // still receives a JSON body.
                    if (jsonObject == null) {
                        bridgeContext.a(b.b_3.a(CJPayNetworkManager.createErrorResponse(path)));
                    } else {
                        bridgeContext.a(b.b_3.a(jsonObject));
                    }
                }
            });
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("path", path);
        ReportUtils.uploadLog("ttcjpay.prefetchData", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Type card routes to bank-card OCR and type id_card to ID-card OCR. Any other type does
     * nothing and gets no reply. rule is used only for card scans and compress_size only for ID
     * cards.
     */
    @BridgeMethod("ttcjpay.ocr")
    public void doOCR(@BridgeContext d bridgeContext, @BridgeParam("type") String type, @BridgeParam("merchant_id") String merchantId, @BridgeParam("app_id") String appId, @BridgeParam("rule") String rule, @BridgeParam("compress_size") int compressSize, @BridgeParam("track_base_param") String trackBaseParam) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, type, merchantId, appId, rule, new Integer(compressSize), trackBaseParam}, this, changeQuickRedirect, false, "7567a9c3d2048f535aa2ee0e8547c6f4") != null) {
            return;
        }
        if ("card".equals(type)) {
            ocrForCard(bridgeContext, merchantId, appId, rule, trackBaseParam);
        } else if ("id_card".equals(type)) {
            ocrForIDCard(bridgeContext, merchantId, appId, compressSize, trackBaseParam);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("merchant_id", merchantId);
        hashMap.put("app_id", appId);
        hashMap.put("rule", rule);
        hashMap.put("track_base_param", trackBaseParam);
        ReportUtils.uploadLog("ttcjpay.ocr", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Starts a bank-card scan with the host's risk info and config.
     */
    private void ocrForCard(d bridgeContext, String merchantId, String appId, String rule, String trackBaseParam) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, merchantId, appId, rule, trackBaseParam}, this, changeQuickRedirect, false, "89124f04f07b3e67d5b03da31f45fd74") != null) {
            return;
        }
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskInfo = this.jsbModuleView.getHostInfo() != null ? this.jsbModuleView.getHostInfo().getRiskInfoParams() : null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Risk info is wrapped as {"risk_str": {...}}. With no host risk info, put with a null
            // value leaves the object empty, so "{}" is sent.
            jsonObject.put("risk_str", riskInfo != null ? new JSONObject(riskInfo) : null);
            ocrService.startOCR(this.context, merchantId, appId, rule, trackBaseParam, jsonObject.toString(), CJPayCashDeskConfig.toJson(this.jsbModuleView.getHostInfo()), new ICJPayServiceRetCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String result, byte[] bytes) {
                    if (PatchProxy.proxy(new Object[]{result, bytes}, this, changeQuickRedirect, false, "24ac94da063997d77b8ebd704abe43af") != null) {
                        return;
                    }
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String resultType = resultJson.optString("type");
                        String ocrResult = resultJson.optString("result");
                        String croppedImg = resultJson.optString("cropped_img");
                        int cardInputType = resultJson.optInt("card_input_type");
                        JSONObject callbackJson = new JSONObject();
                        // Result type "0" replies code 0 with the number, the cropped image and
                        // the input type. Types "1" and "2" reply their code with the input type.
                        // Any other type, or a result that is not JSON, sends nothing.
                        if ("0".equals(resultType)) {
                            callbackJson.put("code", 0);
                            callbackJson.put("data", ocrResult);
                            callbackJson.put("cropped_img", croppedImg);
                            callbackJson.put("type", cardInputType);
                            bridgeContext.a(b.b_3.a(callbackJson));
                        } else if ("1".equals(resultType)) {
                            callbackJson.put("code", 1);
                            callbackJson.put("type", cardInputType);
                            bridgeContext.a(b.b_3.a(callbackJson));
                        } else if ("2".equals(resultType)) {
                            callbackJson.put("code", 2);
                            callbackJson.put("type", cardInputType);
                            bridgeContext.a(b.b_3.a(callbackJson));
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an ID-card scan with the host's risk info, an empty extra object and compressSize.
     * The result is a bare status string.
     */
    private void ocrForIDCard(d bridgeContext, String merchantId, String appId, int compressSize, String trackBaseParam) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, merchantId, appId, new Integer(compressSize), trackBaseParam}, this, changeQuickRedirect, false, "0cfaef28fdd1a990e7bbd5e8bae50a37") != null) {
            return;
        }
        ICJPayOCRService ocrService = (ICJPayOCRService) CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) {
            return;
        }
        Map<String, String> riskInfo = this.jsbModuleView.getHostInfo() != null ? this.jsbModuleView.getHostInfo().getRiskInfoParams() : null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("risk_str", riskInfo != null ? new JSONObject(riskInfo) : null);
            ocrService.startOCRForIdCard(this.context, merchantId, appId, compressSize, trackBaseParam, new JSONObject(), jsonObject.toString(), CJPayCashDeskConfig.toJson(this.jsbModuleView.getHostInfo()), new ICJPayServiceRetCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String result, byte[] bytes) {
                    if (PatchProxy.proxy(new Object[]{result, bytes}, this, changeQuickRedirect, false, "74d4841ca3af29cf410be5d141ae303c") != null) {
                        return;
                    }
                    try {
                        JSONObject callbackJson = new JSONObject();
                        int resultIndex = -1;
                        // 48, 49 and 51 are the hash codes of the one-character strings "0", "1"
                        // and "3", and equals confirms each match. A null result throws inside the
                        // try and gets no reply.
                        int hashCode = result.hashCode();
                        if (hashCode != 48) {
                            if (hashCode != 49) {
                                if (hashCode == 51 && result.equals("3")) {
                                    resultIndex = 2;
                                }
                            } else if (result.equals("1")) {
                                resultIndex = 1;
                            }
                        } else if (result.equals("0")) {
                            resultIndex = 0;
                        }
                        // "0" gives code 0, "1" gives code 1 and "3" gives code 3. Any other
                        // string still replies, with an empty object.
                        if (resultIndex != 0) {
                            if (resultIndex != 1) {
                                if (resultIndex == 2) {
                                    callbackJson.put("code", 3);
                                }
                            } else {
                                callbackJson.put("code", 1);
                            }
                        } else {
                            callbackJson.put("code", 0);
                        }
                        bridgeContext.a(b.b_3.a(callbackJson));
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only event and the category object reach CJPayEventBus.onMonitor. params and metric are
     * logged but not forwarded. A category that is not JSON skips the monitor call without notice.
     */
    @BridgeMethod("ttcjpay.sendMonitor")
    public void sendMonitor(@BridgeContext d bridgeContext, @BridgeParam("event") String event, @BridgeParam("params") String params, @BridgeParam("category") String category, @BridgeParam("metric") String metric) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, event, params, category, metric}, this, changeQuickRedirect, false, "c70d4a17afb15cf1c8433324207ea9a5") != null) {
            return;
        }
        try {
            JSONObject categoryJson = new JSONObject(category);
            CJPayEventBus.getInstance().onMonitor(event, categoryJson);
        } catch (Exception ignored) {
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("event", event);
        hashMap.put("params", params);
        hashMap.put("category", category);
        hashMap.put("metric", metric);
        ReportUtils.uploadLog("ttcjpay.sendMonitor", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Starts face liveness from bridgeContext.d() and converts its result into {code, errMsg,
     * ticket, faceData} for the page.
     */
    @BridgeMethod("ttcjpay.faceVerification")
    public void faceVerification(@BridgeContext d bridgeContext, @BridgeParam("scene") String scene, @BridgeParam("ticket") String ticket, @BridgeParam("mode") String mode, @BridgeParam("cert_app_id") String certAppId) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, scene, ticket, mode, certAppId}, this, changeQuickRedirect, false, "49c6175d97b4c6a20bacbeaef4c73483") != null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("scene", scene);
        hashMap.put("ticket", ticket);
        hashMap.put("mode", mode);
        hashMap.put("cert_app_id", certAppId);
        // Added to every request, and therefore also recorded in the usage log that shares this
        // map.
        hashMap.put("use_new_api", "true");
        TTCJPayDoFaceLive.TTCJPayFaceLiveCallback faceLiveCallback = new TTCJPayDoFaceLive.TTCJPayFaceLiveCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "f94f9829c312e15e02dce42741d773c5") != null) {
                    return;
                }
                JSONObject resultJson = new JSONObject();
                try {
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    resultJson.put("code", errorCode);
                    resultJson.put("errMsg", errorMsg);
                    resultJson.put("ticket", jsonObject.optString("ticket"));
                    // faceData is jsonData.sdk_data when jsonData exists, and empty otherwise. A
                    // jsonData that is not an object throws here; the reply then carries only the
                    // fields set so far.
                    resultJson.put("faceData", jsonObject.has("jsonData") ? jsonObject.optJSONObject("jsonData").optString("sdk_data") : "");
                    ICJPayFaceCheckService faceCheckService = (ICJPayFaceCheckService) CJPayServiceManager.getInstance().getIService(ICJPayFaceCheckService.class);
                    if (faceCheckService != null) {
                        // The raw result also goes to the face-check service for upload, tagged
                        // jsbridge_faceVerification, and is logged as face_check_result with its
                        // code and message.
                        faceCheckService.uploadFaceVideo(jsonObject, "jsbridge_faceVerification");
                    }
                    HashMap<String, String> resultMap = new HashMap<>();
                    resultMap.put("code", String.valueOf(errorCode));
                    resultMap.put("errMsg", errorMsg);
                    ReportUtils.uploadLog("face_check_result", CJJSBModule.this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, resultMap, CJJSBModule.this.jsbModuleView.getMerchantId(), CJJSBModule.this.jsbModuleView.getAppId());
                } catch (Exception ignored) {
                }
                // Sent even when building the reply threw, with whatever fields were set before
                // the exception.
                bridgeContext.a(b.b_3.a(resultJson));
            }
        };
        CJPayEventBus.getInstance().doFaceLive(bridgeContext.d(), hashMap, faceLiveCallback);
        ReportUtils.uploadLog("ttcjpay.faceVerification", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Performs a login with no user interaction for the page. Success passes the response JSON to
     * bridgeContext.a; failure replies b.b_3.b().
     */
    @BridgeMethod("ttcjpay.loginAPI")
    public void loginAPI(@BridgeContext d bridgeContext, @BridgeParam("merchant_id") String merchantId, @BridgeParam("app_id") String appId, @BridgeParam("tagAid") String tagAid, @BridgeParam("loginMode") String loginMode, @BridgeParam("loginExt") String loginExt, @BridgeParam("track_base_params") String trackBaseParams) {
        String tag = "";
        if (PatchProxy.proxy(new Object[]{bridgeContext, merchantId, appId, tagAid, loginMode, loginExt, trackBaseParams}, this, changeQuickRedirect, false, "ba68a129445a87389c90808b9b43e63c") != null) {
            return;
        }
        String page = "";
        // page and tag come from track_base_params and stay empty when it is not JSON.
        try {
            JSONObject jsonObject = new JSONObject(trackBaseParams);
            page = jsonObject.optString("page", "");
            tag = jsonObject.optString("tag", "");
        } catch (JSONException ignored) {
        }
        ICJPayLoginService loginService = (ICJPayLoginService) CJPayServiceManager.getInstance().getIService(ICJPayLoginService.class);
        // Without a login service the method returns with no reply and no usage log.
        if (loginService == null) {
            return;
        }
        // With tagAid and loginMode non-empty and loginExt non-null, senselessLogin runs with
        // those values. Otherwise senselessCheckAndLogin runs without them.
        if (!TextUtils.isEmpty(tagAid) && !TextUtils.isEmpty(loginMode) && loginExt != null) {
            loginService.senselessLogin(this.context, merchantId, appId, CJPayCashDeskConfig.did, CJPayCashDeskConfig.aid, tagAid, loginMode, loginExt, page, "H5", tag, new CJPayNetworkListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "a6a9c13d5e2e0b8cff41196a3cfa87b5") != null) {
                        return;
                    }
                    bridgeContext.a(b.b_3.a(jsonObject));
                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "72e7d5063e3428bdd5ec1b4472d37027") != null) {
                        return;
                    }
                    bridgeContext.a(b.b_3.b());
                }
            });
        } else {
            loginService.senselessCheckAndLogin(this.context, merchantId, appId, CJPayCashDeskConfig.did, CJPayCashDeskConfig.aid, page, "H5", tag, new CJPayNetworkListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "5b84dd08ebb1165ae6988be35016f3fc") != null) {
                        return;
                    }
                    bridgeContext.a(b.b_3.a(jsonObject));
                }

                @Override
                public void onFailure(JSONObject jsonObject) {
                    if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, "870f711f3d4971bcf94c28e400cb7861") != null) {
                        return;
                    }
                    bridgeContext.a(b.b_3.b());
                }
            });
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("merchant_id", merchantId);
        hashMap.put("app_id", appId);
        hashMap.put("tagAid", tagAid);
        hashMap.put("loginMode", loginMode);
        hashMap.put("loginExt", loginExt);
        hashMap.put("track_base_params", trackBaseParams);
        ReportUtils.uploadLog("ttcjpay.loginAPI", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens real-name authorization with merchant, app, theme, scene and style, and replies {code}
     * derived from the outcome. Without the service only the log is sent.
     */
    @BridgeMethod("ttcjpay.CJAuth")
    public void authRealName(@BridgeContext d bridgeContext, @BridgeParam("app_id") String appId, @BridgeParam("merchant_id") String merchantId, @BridgeParam("log_data") String logData, @BridgeParam("theme") String theme, @BridgeParam("scene") String scene, @BridgeParam("style") String style) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, appId, merchantId, logData, theme, scene, style}, this, changeQuickRedirect, false, "b1a12f77cbf82e85f69a07522843adae") != null) {
            return;
        }
        // The JSON options go as a string along with log_data. Merchant and app ids also go into
        // the config passed last.
        if (CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class) != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("merchantId", merchantId).put("appId", appId).put("theme", theme).put("scene", scene).put("style", style);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CJPayCashDeskConfig config = CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo());
            config.merchantId = merchantId;
            config.appId = appId;
            ((ICJPayRealNameAuthService) CJPayServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class)).startCJPayRealNameAuthActivity(bridgeContext.d(), jsonObject.toString(), logData, new TTCJPayRealNameAuthCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthResult(TTCJPayRealNameAuthCallback.AuthResult authResult) {
                    // code starts at 1, so AUTH_ERROR, which assigns nothing, yields 1. The other
                    // values map as: success 0, cancel 2, logged-out account 3, already authorized
                    // 4, no real name 5, query error 6, anything else -1.
                    int code = 1;
                    if (PatchProxy.proxy(new Object[]{authResult}, this, changeQuickRedirect, false, "a4190d1ba361cb0956fae2641607c1a0") != null) {
                        return;
                    }
                    switch (authResult) {
                        case AUTH_SUCCESS:
                            code = 0;
                            break;
                        case AUTH_ERROR:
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
                            code = -1;
                            break;
                    }
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("code", code);
                        bridgeContext.a(b.b_3.a(resultJson));
                    } catch (Exception e) {
                        e.printStackTrace();
                        bridgeContext.a(b.b_3.b());
                    }
                }
            }, CJPayCashDeskConfig.toJson(config));
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("app_id", appId);
        hashMap.put("merchant_id", merchantId);
        hashMap.put("log_data", logData);
        hashMap.put("theme", theme);
        hashMap.put("scene", scene);
        ReportUtils.uploadLog("ttcjpay.CJAuth", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Hands the page's payment request to the bus's general pay, with the tag from_h5 and a config
     * built from the host info. It then replies {code, msg, data}.
     */
    @BridgeMethod("ttcjpay.ttpay")
    public void pay(@BridgeContext d bridgeContext, @BridgeParam("sdk_info") String sdkInfo, @BridgeParam("ext") String ext, @BridgeParam("service") int service, @BridgeParam("sub_way") String subWay, @BridgeParam("referer") String referer) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, sdkInfo, ext, new Integer(service), subWay, referer}, this, changeQuickRedirect, false, "7f654a4ebca5bec70e561ba050d58a79") != null) {
            return;
        }
        // If no general pay is registered there is no reply and no usage log, since the log call
        // sits inside this branch.
        if (CJPayEventBus.getInstance().getGeneralPay() != null) {
            CJPayEventBus.getInstance().getGeneralPay().pay(bridgeContext.d(), sdkInfo, service, subWay, referer, ext, "from_h5", CJPayCashDeskConfig.copy(this.jsbModuleView.getHostInfo()), new IGeneralPay.IGeneralPayCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int code, String msg, String data) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg, data}, this, changeQuickRedirect, false, "d82ebfb245526280c9a27ad42ebf30a1") != null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("msg", msg);
                        jsonObject.put("data", data);
                        bridgeContext.a(b.b_3.a(jsonObject));
                    } catch (Exception ignored) {
                        bridgeContext.a(b.b_3.b());
                    }
                    // releaseAll runs after the reply, whether or not building the reply
                    // succeeded.
                    CJPayEventBus.getInstance().releaseAll();
                }
            });
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("sdk_info", sdkInfo);
            hashMap.put("ext", ext);
            hashMap.put("service", String.valueOf(service));
            hashMap.put("sub_way", subWay);
            hashMap.put("referer", referer);
            ReportUtils.uploadLog("ttcjpay.ttpay", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
        }
    }

    /**
     * Chains three carrier lookups: current carrier, then masked number, then auth token. When all
     * three succeed the reply is {result 1, carrier, maskPhone, token}.
     */
    @BridgeMethod("ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "14d171c079edbc5de1b2072b7fe3cc52") != null) {
            return;
        }
        ITTCJPayPhoneCarrierService carrierService = CJPayEventBus.getInstance().getPhoneCarrierService();
        // A one-element array lets the nested callbacks write and read the masked number, since
        // captured locals must be effectively final.
        String[] maskPhone = {""};
        if (carrierService != null) {
            String currentPhoneCarrier = carrierService.getCurrentPhoneCarrier();
            // Each step needs a non-empty value to continue. An empty carrier, number or token
            // replies {"result":"0"} through notifyGetPhoneError.
            if (!TextUtils.isEmpty(currentPhoneCarrier)) {
                carrierService.getMaskedPhoneInfo(new OnTTCJPayMaskedPhoneResult() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(String maskedPhone, String resultCode, String resultMsg) {
                        if (PatchProxy.proxy(new Object[]{maskedPhone, resultCode, resultMsg}, this, changeQuickRedirect, false, "5df5079a3040d834c832a410816e3c88") != null) {
                            return;
                        }
                        // The token is requested only after a masked number has been received, so
                        // a failure at the number step never triggers a token request.
                        if (!TextUtils.isEmpty(maskedPhone)) {
                            maskPhone[0] = maskedPhone;
                            carrierService.getAuthToken(new OnTTCJPayAuthTokenResult() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(String token, String tokenCode, String tokenMsg, String extra) {
                                    if (PatchProxy.proxy(new Object[]{token, tokenCode, tokenMsg, extra}, this, changeQuickRedirect, false, "03a0512becb79a56ff801ebc91944feb") != null) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(token)) {
                                        bridgeContext.a(b.b_3.a(CJJSBModule.this.getPhoneInfo(currentPhoneCarrier, maskPhone[0], token)));
                                    } else {
                                        CJJSBModule.this.notifyGetPhoneError(bridgeContext);
                                    }
                                }
                            });
                        } else {
                            CJJSBModule.this.notifyGetPhoneError(bridgeContext);
                        }
                    }
                });
            } else {
                notifyGetPhoneError(bridgeContext);
            }
        } else {
            notifyGetPhoneError(bridgeContext);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.getPhoneInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Tells the view to block the native back action and logs with no parameters.
     */
    @BridgeMethod("ttcjpay.blockNativeBack")
    public void blockNativeBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "563850ca7ad59034a9854b8cafd92a25") != null) {
            return;
        }
        this.jsbModuleView.setBlockNativeBack();
        HashMap<String, String> hashMap = new HashMap<>();
        ReportUtils.uploadLog("ttcjpay.blockNativeBack", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Runs the independent signing flow with sign_params and the view's app and merchant ids, and
     * replies {code, msg}. Without the service there is no reply.
     */
    @BridgeMethod("ttcjpay.signAlipay")
    public void signAliPay(@BridgeContext d bridgeContext, @BridgeParam("sign_params") String signParams) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, signParams}, this, changeQuickRedirect, false, "6cc1531d85eecfe8fab0eb9cc6c3f1d1") != null) {
            return;
        }
        ICJPayAliPaymentService aliPaymentService = (ICJPayAliPaymentService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class);
        if (aliPaymentService != null) {
            aliPaymentService.independentSign(this.context, signParams, this.jsbModuleView.getAppId(), this.jsbModuleView.getMerchantId(), new ICJPayAliPaymentService.OnSignResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "7ce54a03fe5ce879cfd2f29960a762bf") != null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", code);
                        jsonObject.put("msg", msg);
                        bridgeContext.a(b.b_3.a(jsonObject));
                    } catch (Exception ignored) {
                        bridgeContext.a(b.b_3.b());
                    }
                }
            });
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sign_params", signParams);
        ReportUtils.uploadLog("ttcjpay.signAlipay", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Opens url in a new H5 page started from bridgeContext.d(). The page gets the face-check
     * title, history disabled, enter-from face_plus_from_h5 and return_url as an extended
     * parameter.
     */
    @BridgeMethod("ttcjpay.facepp")
    public void doFaceWithKS(@BridgeContext d bridgeContext, @BridgeParam("url") String url, @BridgeParam("return_url") String returnUrl) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, url, returnUrl}, this, changeQuickRedirect, false, "893cc3c5c70e6af205bfb208baa4cc5d") != null) {
            return;
        }
        ICJPayH5Service h5Service = (ICJPayH5Service) CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null && !TextUtils.isEmpty(url)) {
            // bridgeContext is kept in BridgeContextManager under ttcjpay.facepp, and this method
            // sends it nothing on this path. A missing service or an empty url replies b.b_3.b()
            // at once.
            BridgeContextManager.INSTANCE.addContext("ttcjpay.facepp", bridgeContext);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("return_url", returnUrl);
            h5Service.startH5(new H5ParamBuilder().setContext(bridgeContext.d()).setUrl(url).setTitle(this.context.getString(R.string.cj_pay_face_check)).setDisableH5History(true).setEnterFrom("face_plus_from_h5").setExtendParams(hashMap));
        } else {
            bridgeContext.a(b.b_3.b());
        }
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("url", url);
        hashMap2.put("return_url", returnUrl);
        ReportUtils.uploadLog("ttcjpay.facepp", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap2, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Passes code, url and err_msg to the view unchanged. The bridge context is not used.
     */
    @BridgeMethod("ttcjpay.sendPageStatus")
    public void sendPageStatus(@BridgeContext d bridgeContext, @BridgeParam("code") int code, @BridgeParam("url") String url, @BridgeParam("err_msg") String errMsg) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, new Integer(code), url, errMsg}, this, changeQuickRedirect, false, "bc73859371fd1163e97a14f097985ee7") != null) {
            return;
        }
        this.jsbModuleView.sendPageStatus(code, url, errMsg);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", String.valueOf(code));
        hashMap.put("url", url);
        hashMap.put("err_msg", errMsg);
        ReportUtils.uploadLog("ttcjpay.sendPageStatus", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Success payload for getPhoneInfo: result "1" with the carrier, the masked number and the
     * token.
     */
    private JSONObject getPhoneInfo(String carrier, String maskPhone, String token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{carrier, maskPhone, token}, this, changeQuickRedirect, false, "7372be4ba89eb3b33adab221c73afc32");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "1");
            jsonObject.put("carrier", carrier);
            jsonObject.put("maskPhone", maskPhone);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Failure payload for getPhoneInfo. It carries only result "0" and is passed through b.b_3.a
     * like the success payload.
     */
    private void notifyGetPhoneError(d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "935522c4780b170891be937b40611027") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeContext.a(b.b_3.a(jsonObject));
    }

    /**
     * Passes map to the bus as callback info without setting a code or notifying.
     */
    public void setCallBackInfo(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "a1be3964f29883c3f6ab4a9f2617b766") != null) {
            return;
        }
        CJPayEventBus.getInstance().setCallBackInfo(map);
    }

    /**
     * Calls MSSdkDeviceInfoReporter.report for the given scene. There is no reply.
     */
    @BridgeMethod("ttcjpay.sendDeviceInfo")
    public void sendDeviceInfo(@BridgeContext d bridgeContext, @BridgeParam("scene") String scene) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, scene}, this, changeQuickRedirect, false, "63b09beae419ad1733b8a426403f4441") != null) {
            return;
        }
        MSSdkDeviceInfoReporter.report(scene);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("scene", scene);
        ReportUtils.uploadLog("ttcjpay.sendDeviceInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Downloads a file from a whitelisted URL into app storage and opens it as a PDF.
     */
    @BridgeMethod("ttcjpay.downloadFile")
    public void downloadPdfFile(@BridgeContext d bridgeContext, @BridgeParam("download_url") String downloadUrl, @BridgeParam("file_name") String fileName) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, downloadUrl, fileName}, this, changeQuickRedirect, false, "1866dabb1878d43c5c3f5af59cf953f4") != null) {
            return;
        }
        // The listener may be called on a worker thread, so it re-posts to the main looper before
        // hiding the loading view and replying code 0 for success or 1 for failure.
        OnDownloadFileListener listener = new OnDownloadFileListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0724c1cb4511868500891b0661c4765e") != null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f94848fe5281590a070188040cd14878") != null) {
                            return;
                        }
                        // Both steps are skipped if context was released or the activity is
                        // finishing when the outcome arrives.
                        if (CJJSBModule.this.context != null && !CJJSBModule.this.context.isFinishing()) {
                            CJJSBModule.this.jsbModuleView.hideLoadingView();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("code", !isSuccess ? 1 : 0);
                                bridgeContext.a(b.b_3.a(jsonObject));
                            } catch (Exception ignored) {
                                bridgeContext.a(b.b_3.b());
                            }
                        }
                    }
                });
            }
        };
        // A URL not on the JS domain whitelist replies at once with the illegal-params string.
        if (CJPayJsDomainUtils.isWhiteUrl(downloadUrl)) {
            // With storage permission already held the download starts immediately. Otherwise it
            // starts only after WRITE_EXTERNAL_STORAGE is granted.
            if (CJPayPermissionUtils.hasStoragePermission(this.context)) {
                download(downloadUrl, fileName, listener);
            } else {
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                CJPayPermissionUtils.getInstance().requestPermissions(this.context, permissions, new CJPayPermissionUtils.OnPermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionResult(String[] requestedPermissions, int[] grantResults, boolean isGranted) {
                        if (PatchProxy.proxy(new Object[]{requestedPermissions, grantResults, new Byte(isGranted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a08e1b1bd64af56b96c65aec107a63eb") != null) {
                            return;
                        }
                        // A refusal only shows a toast. No download starts and the page gets no
                        // reply.
                        if (isGranted) {
                            CJJSBModule.this.download(downloadUrl, fileName, listener);
                        } else {
                            CJPayAmountUtils.displayToast(CJJSBModule.this.context, CJJSBModule.this.context.getResources().getString(R.string.cj_pay_permission_storage_title));
                        }
                    }
                });
            }
        } else {
            // This reply uses b.b_3.a with a message string rather than a JSON object.
            bridgeContext.a(b.b_3.a(this.context.getString(R.string.cj_pay_h5_result_illegal_params)));
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("download_url", downloadUrl);
        hashMap.put("file_name", fileName);
        ReportUtils.uploadLog("ttcjpay.downloadFile", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Fetches url and, on success, writes the body on a CJPayThreadUtils worker into the
     * caijing/protocol external files directory. It then reports to the listener and opens the
     * file.
     */
    private void download(String url, String fileName, OnDownloadFileListener listener) {
        if (PatchProxy.proxy(new Object[]{url, fileName, listener}, this, changeQuickRedirect, false, "fe9af976b03840ce340c75084d06ed64") != null) {
            return;
        }
        // Resolved on the calling thread and captured for the worker.
        File externalFilesDir = this.context.getExternalFilesDir("caijing/protocol");
        // Shown before the request. Only the listener in downloadPdfFile hides it again, on
        // success or failure.
        this.jsbModuleView.showLoadingView();
        CJPayNetworkManager.download(url, new CJPayDownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, "332a6b505a1dbe63a982d03eefa950e8") != null) {
                    return;
                }
                // Reading and writing run off the callback's thread, on the shared pool.
                CJPayThreadUtils.getInstance().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a17cad52ae7204d69f10ce2efa774de1") != null) {
                            return;
                        }
                        try {
                            byte[] fileBytes = CJJSBModule.this.readInputStream(inputStream);
                            // The directory is created when missing.
                            if (!externalFilesDir.exists()) {
                                externalFilesDir.mkdir();
                            }
                            // An empty fileName becomes the current time in milliseconds plus a
                            // fixed suffix ending in .pdf. A null fileName throws here and ends as
                            // a failed download.
                            String name = fileName.isEmpty() ? System.currentTimeMillis() + "-协议.pdf" : fileName;
                            File file = new File(String.valueOf(externalFilesDir) + File.separator + name);
                            // Canonical paths resolve ".." and links. A name like ../x.pdf
                            // therefore lands outside the directory, fails the prefix test and
                            // ends as a failed download before anything is written.
                            String basePath = externalFilesDir.getCanonicalPath() + File.separator;
                            if (!file.getCanonicalPath().startsWith(basePath)) {
                                throw new IOException("Invalid file name: " + name);
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                fileOutputStream.write(fileBytes);
                            } finally {
                                fileOutputStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            // The listener hears of success before the viewer opens, so the page
                            // learns the result even if no PDF viewer exists.
                            listener.onResult(true);
                            CJJSBModule.this.openPDF(file);
                        } catch (Throwable ignored) {
                            // Any throwable while reading, checking or writing reports false and
                            // closes the stream, ignoring close errors.
                            listener.onResult(false);
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException closeIgnored) {
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e226681752dd46aab964151c588bce52") != null) {
                    return;
                }
                // A network failure reports false without touching storage.
                listener.onResult(false);
            }
        });
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks until read returns -1. Closing the
     * input stream is left to the caller.
     */
    private byte[] readInputStream(InputStream inputStream) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, "e2714d3c72dfbf80126c0eb7b107c0fb");
        if (result != null) {
            return (byte[]) result.result;
        }
        // The buffer size only sets the chunk size. The result holds the full content however
        // large it is.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Opens file in a PDF viewer if the file exists. Any failure, including having no viewer, is
     * swallowed.
     */
    private void openPDF(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "38eb42b5f104115387638fbbd9bd4483") != null) {
            return;
        }
        if (file.exists()) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the viewer can read the content
                // URI. 268435456 is FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(1);
                intent.addFlags(268435456);
                intent.addCategory("android.intent.category.DEFAULT");
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setDataAndType(FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".ttcjpay.fileprovider", file), "application/pdf");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                }
                this.context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Passes bridgeContext and all four parameters to JSBMediaUtil.chooseMedia. Only camera_type
     * and source_type are logged.
     */
    @BridgeMethod("ttcjpay.chooseMedia")
    public void chooseMedia(@BridgeContext d bridgeContext, @BridgeParam("camera_type") String cameraType, @BridgeParam("source_type") String sourceType, @BridgeParam("compress_size") int compressSize, @BridgeParam("save_to_dcim") String saveToDcim) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, cameraType, sourceType, new Integer(compressSize), saveToDcim}, this, changeQuickRedirect, false, "0ef5db4929a1b95cabff8bff5adbbdb2") != null) {
            return;
        }
        JSBMediaUtil.INSTANCE.chooseMedia(bridgeContext, cameraType, sourceType, compressSize, saveToDcim);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("camera_type", cameraType);
        hashMap.put("source_type", sourceType);
        ReportUtils.uploadLog("ttcjpay.chooseMedia", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * compress_limit defaults to Integer.MAX_VALUE (2147483647) when the page omits it. Every
     * parameter goes to JSBMediaUtil.uploadMedia; the log includes public_key but not isec_key.
     */
    @BridgeMethod("ttcjpay.uploadMedia")
    public void uploadMedia(@BridgeContext d bridgeContext, @BridgeParam("file_path") String filePath, @BridgeParam("header") String header, @BridgeParam("params") String params, @BridgeParam("public_key") String publicKey, @BridgeParam("isec_key") String isecKey, @BridgeParam(defaultInt = 2147483647, value = "compress_limit") int compressLimit, @BridgeParam("url") String url) {
        if (PatchProxy.proxy(new Object[]{bridgeContext, filePath, header, params, publicKey, isecKey, new Integer(compressLimit), url}, this, changeQuickRedirect, false, "5036a77dbe8a03df6fa87415c6dad6e4") != null) {
            return;
        }
        JSBMediaUtil.INSTANCE.uploadMedia(bridgeContext, filePath, header, params, publicKey, isecKey, compressLimit, url);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("file_path", filePath);
        hashMap.put("header", header);
        hashMap.put("params", params);
        hashMap.put("public_key", publicKey);
        hashMap.put("compress_limit", String.valueOf(compressLimit));
        hashMap.put("url", url);
        ReportUtils.uploadLog("ttcjpay.uploadMedia", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Writes the page's log line through DebugLogger at the page's level, passing isTagEmpty along
     * with the tag.
     */
    @BridgeMethod("ttcjpay.alog")
    public void alog(@BridgeParam("level") String level, @BridgeParam("tag") String tag, @BridgeParam("log") String log) {
        if (PatchProxy.proxy(new Object[]{level, tag, log}, this, changeQuickRedirect, false, "f0f105dad74082a588e60003cf5edeb7") != null) {
            return;
        }
        boolean isTagEmpty = TextUtils.isEmpty(tag);
        // INFO, WARN and ERROR select their own loggers, and any other string goes to debug. level
        // must be non-null, since a switch on a null String throws.
        switch (level) {
            case "INFO":
                DebugLogger.logInfo(tag, log, isTagEmpty);
                break;
            case "WARN":
                DebugLogger.logWarn(tag, log, isTagEmpty);
                break;
            case "ERROR":
                DebugLogger.logError(tag, log, isTagEmpty);
                break;
            default:
                DebugLogger.logDebug(tag, log, isTagEmpty);
                break;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tag", tag);
        hashMap.put("log", log);
        hashMap.put("level", level);
        ReportUtils.uploadLog("ttcjpay.alog", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, hashMap, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
    }

    /**
     * Replies with the page's init duration and the recorded timestamps. Any exception, such as
     * missing statistics, skips both the reply and the usage log.
     */
    @BridgeMethod("ttcjpay.getH5InitTime")
    public void getH5InitTime(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "e5c8c050b612a179ed423731c863bb42") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            H5InitTimeStatistics h5InitStatistics = this.jsbModuleView.getH5InitStatistics();
            jsonObject.put("time", h5InitStatistics.getInitTime());
            jsonObject.put("timestamp", h5InitStatistics.startTime);
            jsonObject.put("timestamp_on_create", h5InitStatistics.onCreateTime);
            jsonObject.put("timestamp_load_url", h5InitStatistics.loadUrlTime);
            jsonObject.put("timestamp_load_resource", h5InitStatistics.loadResourceTime);
            jsonObject.put("timestamp_on_page_started", h5InitStatistics.onPageStartedTime);
            bridgeContext.a(b.b_3.a(jsonObject));
            ReportUtils.uploadLog("ttcjpay.getH5InitTime", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
        } catch (Exception ignored) {
        }
    }

    /**
     * Replies {is_vip} from the settings manager. The usage log is sent only when the reply was
     * built.
     */
    @BridgeMethod("ttcjpay.vipInfo")
    public void getVipInfo(@BridgeContext d bridgeContext) {
        if (PatchProxy.proxy(new Object[]{bridgeContext}, this, changeQuickRedirect, false, "ec4946bb374e49efbb71a358a096c513") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_vip", CJPaySettingsManager.getInstance().getIsVip());
            bridgeContext.a(b.b_3.a(jsonObject));
            ReportUtils.uploadLog("ttcjpay.vipInfo", this.jsbModuleView.getUrl(), ReportUtils.BridgeType.Web, null, this.jsbModuleView.getMerchantId(), this.jsbModuleView.getAppId());
        } catch (Exception ignored) {
        }
    }

    @BridgeMethod("ttcjpay.updatePayTypeInfo")
    public void updatePayTypeInfo(@BridgeParam("default_pay_channel") String defaultPayChannel, @BridgeParam("pay_channels") String payChannels, @BridgeParam("app_id") String appId, @BridgeParam("merchant_id") String merchantId) {
    }
}
