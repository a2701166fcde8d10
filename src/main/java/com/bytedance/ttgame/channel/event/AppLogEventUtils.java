/*
 * Builds JSON event payloads for the login, account-init, cloud-info, QR-code, anti-addiction,
 * deletion-cancel and account-link flows, and passes each one to IMainInternalService.sendLog
 * under a fixed event name. Most login events read shared session values from
 * IGameSdkConfigService at the moment of the call: login id, login way, login type, ui flag and
 * event sequence. The logged values therefore depend on what earlier calls stored there.
 * sendLoginCall and sendLogin advance the event sequence, and sendChannelLoginCall sets the ui
 * flag to 1 before it reads. sendLogin starts the login-cost measure in GPMLoginSceneReportManager
 * and loginSuccess ends it. Every method first runs a PatchProxy.proxy guard and returns early
 * when that guard yields a non-null result.
 */
package com.bytedance.ttgame.channel.event;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.b;
import com.bytedance.frameworks.baselib.network.http.exception.c;
import com.bytedance.frameworks.baselib.network.http.exception.d;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.MigrateDataAppLog;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLogEventUtils {
    /**
     * Tag passed to LoginLogger.w when one of the account-link senders catches an exception while
     * building or sending its event.
     */
    private static final String TAG = "gsdk_account_app_log_event_utils";

    /**
     * Values a caller may pass as bindAction to the account-link bind senders. Those senders copy
     * the int into bind_action unchanged, and nothing here checks that it is one of these three.
     */
    public static final int BIND_ACTION_BIND_RELEASE = 1;
    public static final int BIND_ACTION_LINK_AUTH = 2;
    public static final int BIND_ACTION_LINK_RELEASE = 3;

    /**
     * Handed to every PatchProxy.proxy guard in this class. Whenever a guard gets a non-null
     * result, its method returns before building or sending anything; the String methods return
     * the proxy's result instead of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends login_call. The payload always has login_id and ui_flag. login_way, login_type and
     * event_seq are added only when the ui flag is 0. For example, with flag 1 the event carries
     * just {login_id, ui_flag: 1}.
     */
    public static void sendLoginCall() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "683186a7b070300add98be310378d6a1") != null){
            return;
        }
        // The event sequence is advanced only when the ui flag is 0, and before the payload is
        // read. So the event_seq logged below is the new value. sendLogin advances it on the
        // opposite flag value, 1.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        // The custom-header update runs before the payload is built and sent. The other init and
        // call senders keep the same order. loginSuccess, loginFail and the osdk senders do not
        // call it.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            jsonObject.put("ui_flag", uiFlag);
            if (uiFlag == 0) {
                jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            // A JSONException only prints its stack trace. The partly filled payload is still sent
            // below.
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_call", jsonObject);
        // The diagnostic entry is written only when the IGLogService lookup returns non-null. The
        // lookup is repeated for the actual call.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogEventUtils")
                    .setCurrentMethod("sendLoginCall")
                    .build());
        }
    }

    /**
     * Same payload shape and conditions as sendLoginCall, sent as bsdk_login_call. It never
     * advances the event sequence, so event_seq repeats whatever value was last set.
     */
    public static void sendBsdkLoginCall() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "353e4b0dda767ff60a148b0ce41d10f7") != null){
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            jsonObject.put("ui_flag", uiFlag);
            if (uiFlag == 0) {
                jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_call", jsonObject);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogEventUtils")
                    .setCurrentMethod("sendBsdkLoginCall")
                    .build());
        }
    }

    /**
     * Sends channel_login_call with all four session fields and no event_seq.
     */
    public static void sendChannelLoginCall() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "b31f17b9dece1747dd2a2c79aa29fb76") != null){
            return;
        }
        // Setting the ui flag to 1 first means ui_flag is read back after that change, not before
        // it. The flag also stays 1 for later calls: a following sendLogin sees 1 and advances the
        // event sequence.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(1);
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("channel_login_call", jsonObject);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogEventUtils")
                    .setCurrentMethod("sendChannelLoginCall")
                    .build());
        }
    }

    /**
     * Sends agg_login_call with all five session fields put unconditionally. It does not advance
     * the sequence and writes no IGLogService diagnostic.
     */
    public static void sendAggLoginCall() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "ef94db1998fd8cb8d541130865744667") != null){
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agg_login_call", jsonObject);
    }

    /**
     * Sends login with all five session fields. It then starts the login-cost measure and writes a
     * debug diagnostic.
     */
    public static void sendLogin() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "cb070d23643b63c2dc02774ad8c211cc") != null){
            return;
        }
        // The sequence is advanced here only when the ui flag is 1, the reverse of sendLoginCall's
        // condition. For example, with the flag left at 0, sendLoginCall advances the sequence and
        // this method reuses it. After sendChannelLoginCall has set the flag to 1, this method
        // advances it instead.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        // The login way is read once into a local, so the payload and loginCostStart see the same
        // value even if the config service changes it in between.
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        // Starts the cost measure after the event is sent, passing this login way. loginSuccess
        // later ends it with the login way it reads at that time.
        GPMLoginSceneReportManager.loginCostStart(loginWay);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogEventUtils")
                    .setCurrentMethod("sendLogin")
                    .build());
        }
    }

    /**
     * Sends login_success with growth_deepevent fixed at 1 plus the five session fields. The
     * sequence and headers are left untouched.
     */
    public static void loginSuccess() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "d89a035461a9e7a6eed7a1531b908f22") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("growth_deepevent", 1);
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_success", jsonObject);
        // Scene success is reported before the cost measure is ended, both with the same locally
        // read login way, and both after sendLog.
        GPMLoginSceneReportManager.reportLoginSuccess(loginWay);
        GPMLoginSceneReportManager.loginCostEnd(loginWay);
    }

    /**
     * Shortest overload. It passes a null logid, which the four-argument version turns into an
     * empty logid. It also passes no throwable or url, so only the device network state is added
     * and no net_url key appears.
     */
    public static void loginFail(GSDKError error) {
        if(PatchProxy.proxy(new Object[]{error} , null, changeQuickRedirect, true, "9fdffe12c3aea63b1e03264c8f0f1024") != null){
            return;
        }
        loginFail(error, null);
    }

    /**
     * Supplies logid only and leaves throwable and url null. The event then carries the connection
     * fields but no net_error_msg, net_exception_type, net_error_code or net_quic_error_code.
     */
    public static void loginFail(GSDKError error, String logid) {
        if(PatchProxy.proxy(new Object[]{error, logid} , null, changeQuickRedirect, true, "edfc2f9896ff1a194c7e6f0825f06428") != null){
            return;
        }
        loginFail(error, logid, null, null);
    }

    /**
     * Supplies a throwable and url without a logid, which is logged as an empty string.
     */
    public static void loginFail(GSDKError error, Throwable e, String url) {
        if(PatchProxy.proxy(new Object[]{error, e, url} , null, changeQuickRedirect, true, "67c3b69745befcd21907ad22ddc70f63") != null){
            return;
        }
        loginFail(error, null, e, url);
    }

    /**
     * Sends login_fail. When error is non-null it adds five error fields: the two codes as strings
     * and the three messages with null replaced by "". It always adds the session fields, logid,
     * is_for_bsdkself fixed at 0, and the network details.
     */
    public static void loginFail(GSDKError error, String logid, Throwable e, String url) {
        if(PatchProxy.proxy(new Object[]{error, logid, e, url} , null, changeQuickRedirect, true, "3435b74cecb3c0ea86f0d27a26432927") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("logid", logid != null ? logid : "");
            jsonObject.put("is_for_bsdkself", 0);

            // The catch below takes any Exception, not only JSONException. Any parse or cast
            // failure raised inside appendNetworkInfo therefore lands there instead of escaping
            // the caller.
            appendNetworkInfo(jsonObject, e, url);
        } catch (Exception e1) {
            // On failure the event is still sent with whatever keys were put before the exception.
            // The error diagnostic includes the exception text and the scene failure is still
            // reported. The return then keeps the normal path below from sending the event a
            // second time.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                        .setCurrentClass("AppLogEventUtils")
                        .setCurrentMethod("loginFail")
                        .setCurrentLogic("jsonObject: " + jsonObject + ", exception: " + e1)
                        .build());
            }
            e1.printStackTrace();
            GPMLoginSceneReportManager.reportLoginFail(loginWay);
            return;
        }
        // Normal path: send, write an error-level diagnostic holding the whole payload, then
        // report the scene failure with the login way read at the start.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogEventUtils")
                    .setCurrentMethod("loginFail")
                    .setCurrentLogic("jsonObject: " + jsonObject)
                    .build());
        }
        GPMLoginSceneReportManager.reportLoginFail(loginWay);
    }

    /**
     * Adds network fields to a login_fail payload. When INetService is present it adds VPN and
     * proxy as 1 or 0, plus the effective connection type. When a throwable is given it adds its
     * message and classifies it as net_exception_type 0 (d), 1 (b), 2 (c), 3 (IOException) or 4
     * (anything else). It always adds net_url last.
     */
    private static void appendNetworkInfo(JSONObject jsonObject, Throwable e, String url) throws JSONException {
        if(PatchProxy.proxy(new Object[]{jsonObject, e, url} , null, changeQuickRedirect, true, "c5f38ae6a0be7f1057a44394c07b45a7") != null){
            return;
        }
        // A null payload leaves nothing to fill, so the method returns without touching the url or
        // the throwable.
        if(jsonObject ==null){
            return;
        }
        if (ModuleManager.INSTANCE.getService(INetService.class) != null) {
            jsonObject.put("net_vpn_enable", ModuleManager.INSTANCE.getService(INetService.class).isVpnOn(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_proxy_enable", ModuleManager.INSTANCE.getService(INetService.class).isUsingProxy(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_conn_type", ModuleManager.INSTANCE.getService(INetService.class).getNetEffectiveConnectionType());
        }
        if (e != null) {
            jsonObject.put("net_error_msg", getErrorMessage(e));
            // The d and b checks come before the IOException check. An exception matching one of
            // them keeps type 0 or 1 even if it is also an IOException.
            if (e instanceof d) {
                jsonObject.put("net_exception_type", 0);
                jsonObject.put("net_error_code", 0);
                jsonObject.put("net_quic_error_code", 0);
            } else if (e instanceof b) {
                jsonObject.put("net_exception_type", 1);
                // Both codes default to 0 and stay 0 when the parsed object has no base section.
                int netCode = 0;
                int netQuicErrCode = 0;
                // the request log tells the final url and the error codes of the failed request
                JSONObject result = new JSONObject(((b) e).a());
                JSONObject base = result.optJSONObject("base");
                if (base != null) {
                    JSONArray redirectInfo = base.optJSONArray("redirect_info");
                    if (redirectInfo != null && redirectInfo.length() > 0) {
                        // The url parameter is overwritten here, so net_url reports the last
                        // redirect hop instead of the caller's url. For example, with two
                        // redirect_info entries the url of entry 1 is used. An entry that is not a
                        // JSONObject raises ClassCastException, which loginFail catches.
                        url = ((JSONObject) redirectInfo.get(redirectInfo.length() - 1)).optString("url");
                    } else {
                        // With no redirects the origin_url is used. optString yields "" when the
                        // key is missing, so net_url becomes "" rather than the caller's url.
                        url = base.optString("origin_url");
                    }
                    // When status is SUCCESS the request reached a response, and net_error_code
                    // takes response.code. For example, {"status":"SUCCESS"} with response
                    // {"code":502} logs 502 and quic code 0. Otherwise net_error and the QUIC
                    // connection_error are used, each 0 when absent.
                    if ("SUCCESS".equals(base.optString("status"))) {
                        JSONObject response = result.optJSONObject("response");
                        if (response != null) {
                            netCode = response.optInt("code");
                        }
                    } else {
                        netCode = base.optInt("net_error");
                        JSONObject quic = result.optJSONObject("quic");
                        if (quic != null) {
                            netQuicErrCode = quic.optInt("connection_error");
                        }
                    }
                }
                jsonObject.put("net_error_code", netCode);
                jsonObject.put("net_quic_error_code", netQuicErrCode);
            } else {
                // A default of 0 is put first and then overwritten in every branch below. Only the
                // c branch stores a non-zero value, taken from c's a().
                jsonObject.put("net_error_code", 0);
                if (e instanceof c) {
                    jsonObject.put("net_exception_type", 2);
                    jsonObject.put("net_error_code", ((c) e).a());
                } else if (e instanceof IOException) {
                    jsonObject.put("net_exception_type", 3);
                    jsonObject.put("net_error_code", 0);
                } else {
                    jsonObject.put("net_exception_type", 4);
                    jsonObject.put("net_error_code", 0);
                }
                jsonObject.put("net_quic_error_code", 0);
            }
        }
        // Written even when no throwable was given. org.json removes a key put with a null value,
        // so a null url leaves no net_url key at all.
        jsonObject.put("net_url", url);
    }

    /**
     * Returns the throwable's message cut to at most 200 characters. For example, a 350-character
     * message keeps characters 0 to 199. A null throwable gives "". A null message stays null, and
     * putting it as net_error_msg then leaves that key out.
     */
    private static String getErrorMessage(Throwable throwable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, "7cdeaa3b8556765834c6a0e3c416c268");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String errorMessage = "";
        if (throwable != null) {
            errorMessage = throwable.getMessage();
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.length() > 200) {
                errorMessage = errorMessage.substring(0, 200);
            }
        }

        return errorMessage;
    }

    /**
     * Sends login_channel_success with the caller's duration, unchanged and in whatever unit the
     * caller uses, plus all five session fields. It neither advances the sequence nor updates
     * headers.
     */
    public static void loginChannelSuccess(long duration) {
        if(PatchProxy.proxy(new Object[]{duration} , null, changeQuickRedirect, true, "8afe1502772e23e5e829f1057042ba8f") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_success", jsonObject);
    }

    /**
     * Like loginChannelSuccess, sent as login_channel_fail. It adds the five error fields when
     * error is non-null; a null error sends just duration and the session fields.
     */
    public static void loginChannelFail(long duration, GSDKError error) {
        if(PatchProxy.proxy(new Object[]{duration, error} , null, changeQuickRedirect, true, "b91f78c645e195d76080d27e5d2ca4fd") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_channel_fail", jsonObject);
    }

    /**
     * Returns a JSON object string holding detailErrorCode and detailErrorMsg, each included only
     * when non-empty. For example, ("1001", "timeout") yields both keys, and (null, "") yields
     * "{}".
     */
    public static String combineExtraMsg(String detailCode, String detailMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detailCode, detailMsg}, null, changeQuickRedirect, true, "37a10d2c8c74e4873e0fcd6e5b87713e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        JSONObject errorResult = new JSONObject();
        try {
            if (!TextUtils.isEmpty(detailCode)) {
                errorResult.put("detailErrorCode", detailCode);
            }
            if (!TextUtils.isEmpty(detailMsg)) {
                errorResult.put("detailErrorMsg", detailMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult.toString();
    }

    /**
     * The int overload always includes detailErrorCode as a number, even 0. The message is added
     * only when non-empty, so (0, null) yields just detailErrorCode 0.
     */
    public static String combineExtraMsg(int detailCode, String detailMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{detailCode, detailMsg}, null, changeQuickRedirect, true, "5e0012b8c360c39af9d66e34a387d0c1");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        JSONObject errorResult = new JSONObject();
        try {
            errorResult.put("detailErrorCode", detailCode);
            if (!TextUtils.isEmpty(detailMsg)) {
                errorResult.put("detailErrorMsg", detailMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResult.toString();
    }

    /**
     * Sends activation_code_restricted with an empty payload. The event name alone carries the
     * information.
     */
    public static void reportActivationCodeStatus() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "ef35e3d67d0e8bb60680219361743e42") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_restricted", jsonObject);
    }

    /**
     * Sends activation_code_convert_result with the status as given. Any exception from the put is
     * swallowed without printing, and an empty payload is sent.
     */
    public static void reportActivationCodeResult(int status) {
        if(PatchProxy.proxy(new Object[]{status} , null, changeQuickRedirect, true, "237466a975279d653eb25221c8d27cbd") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_convert_result", jsonObject);
    }

    /**
     * Only action 0 (usercenter_account_switch_result) and action 1
     * (usercenter_account_logout_result) are sent. Any other action builds the payload but sends
     * nothing. A null errorCode or msg leaves that key out.
     */
    public static void sendLogoutResult(int action, String errorCode, String msg) {
        if(PatchProxy.proxy(new Object[]{action, errorCode, msg} , null, changeQuickRedirect, true, "24f4afd8e02402b5907a11f058688239") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (action) {
            case 0:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_switch_result", jsonObject);
                break;
            case 1:
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_account_logout_result", jsonObject);
                break;
            default:
                break;
        }
    }

    /**
     * type is logged as a string and uiFlag as 1 or 0. Unlike the login events, this ui_flag comes
     * from the argument, not from the config service. The boolean is boxed as a Byte 1 or 0 for
     * the proxy guard.
     */
    public static void sendAntiAddictionAlert(int type, boolean uiFlag, String content) {
        if(PatchProxy.proxy(new Object[]{type, Byte.valueOf(uiFlag ? (byte) 1 : (byte) 0), content} , (Object)null, changeQuickRedirect, true, "e8b386d8d26a17c62d42129848d383bd") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", String.valueOf(type));
            jsonObject.put("ui_flag", uiFlag ? 1 : 0);
            jsonObject.put("content", content);
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_alert", jsonObject);
    }

    /**
     * Sends anti_addiction_known_click with type as a string. A JSONException is swallowed
     * silently and an empty payload is sent.
     */
    public static void sendAntiAddictionKnownClick(int type) {
        if(PatchProxy.proxy(new Object[]{type} , (Object)null, changeQuickRedirect, true, "4ba9ce02a4e229c8794efa34e38968a7") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", String.valueOf(type));
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_known_click", jsonObject);
    }


    /**
     * Same shape as sendAntiAddictionKnownClick, sent as anti_addiction_checkdetails_click.
     */
    public static void sendAntiAddictionCheckDetailClick(int type) {
        if(PatchProxy.proxy(new Object[]{type} , (Object)null, changeQuickRedirect, true, "ba50c20e0f943a4ca1b1ae72f3738a8c") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", String.valueOf(type));
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("anti_addiction_checkdetails_click", jsonObject);
    }

    /**
     * Forwards the three flags and the table name unchanged to MigrateDataAppLog. This class adds
     * only the proxy guard, which receives each boolean as a Byte 1 or 0.
     */
    public static void appLogTableMigrateJudge(boolean isOldUidNotNull, boolean isOldUserLoginNotNull, boolean isNewAidNotNull, String tableName) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isOldUidNotNull ? (byte) 1 : (byte) 0), Byte.valueOf(isOldUserLoginNotNull ? (byte) 1 : (byte) 0), Byte.valueOf(isNewAidNotNull ? (byte) 1 : (byte) 0), tableName}, null, changeQuickRedirect, true, "6b8b303ccedc9926180a7e26de7b9a25") != null) {
            return;
        }
        MigrateDataAppLog.appLogTableMigrateJudge(isOldUidNotNull, isOldUserLoginNotNull, isNewAidNotNull, tableName);
    }

    /**
     * Forwards the table and key names unchanged to MigrateDataAppLog.
     */
    public static void appLogTableMigrateStart(String tableName, String keyName) {
        if (PatchProxy.proxy(new Object[]{tableName, keyName}, null, changeQuickRedirect, true, "bd28dc2b91d0d040e53521e7b9357673") != null) {
            return;
        }
        MigrateDataAppLog.appLogTableMigrateStart(tableName, keyName);
    }

    /**
     * Forwards all eight values in the same order to MigrateDataAppLog. The proxy guard boxes the
     * ints and longs explicitly.
     */
    public static void appLogTableMigrateEnd(int errorCode, int dataAmount, long duration, long queryDBDuration, long luffyInsertDuration, String tableName, String keyName, String failPath) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), Integer.valueOf(dataAmount), Long.valueOf(duration), Long.valueOf(queryDBDuration), Long.valueOf(luffyInsertDuration), tableName, keyName, failPath}, null, changeQuickRedirect, true, "4db1d053c165d0d49ee26009e3c2ccc0") != null) {
            return;
        }
        MigrateDataAppLog.appLogTableMigrateEnd(errorCode, dataAmount, duration, queryDBDuration, luffyInsertDuration, tableName, keyName, failPath);
    }

    /**
     * Same payload rule as sendLoginCall: login_way, login_type and event_seq only when the ui
     * flag is 0. It is sent as login_account_init_start, without advancing the sequence and
     * without a diagnostic.
     */
    public static void sendLoginAccountInitStart() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "4f03ca3d83b608b4c1e44bc0a952c151") != null){
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            jsonObject.put("ui_flag", uiFlag);
            if (uiFlag == 0) {
                jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_account_init_start", jsonObject);
    }

    /**
     * source records the caller's loginType argument, while login_type holds the session value and
     * appears only when the ui flag is 0. For example, with flag 1 the event has login_id, source,
     * duration and ui_flag only.
     */
    public static void sendLoginAccountInitSuccess(String loginType, long totalCost) {
        if(PatchProxy.proxy(new Object[]{loginType, totalCost} , null, changeQuickRedirect, true, "69b5b823688f3e330173834d56f83307") != null){
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("source", loginType);
            jsonObject.put("duration", totalCost);
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            jsonObject.put("ui_flag", uiFlag);
            if (uiFlag == 0) {
                jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_account_init_success", jsonObject);
    }

    /**
     * Adds the five error fields when error is non-null, then duration and ui_flag. The remaining
     * session fields are added only when the ui flag is 0, as in the other init senders.
     */
    public static void sendLoginAccountInitFail(GSDKError error, long totalCost) {
        if(PatchProxy.proxy(new Object[]{error, totalCost} , null, changeQuickRedirect, true, "fa985cccb5629a7dccbe1d828f4360c4") != null){
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            jsonObject.put("duration", totalCost);
            int uiFlag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            jsonObject.put("ui_flag", uiFlag);
            if (uiFlag == 0) {
                jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_account_init_fail", jsonObject);
    }

    /**
     * The payload carries only login_type fixed to "cloud"; no session fields are read.
     */
    public static void sendLoginCloudInfoRequestCall() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "9c14511d7ec95d11d30d1991d0a36a0b") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_type", "cloud");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_could_info_request_call", jsonObject);
    }

    /**
     * login_way comes from the argument, not from IGameSdkConfigService, and login_type is fixed
     * to "cloud". isNeedPassport is logged as 1 or 0.
     */
    public static void sendLoginCloudInfoRequestSuccess(String loginWay, String userType, boolean isNeedPassport) {
        if (PatchProxy.proxy(new Object[]{loginWay, userType, Byte.valueOf(isNeedPassport ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b3a0424514471c4e209fbce1787a0f2f") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", "cloud");
            jsonObject.put("user_type", userType);
            jsonObject.put("is_need_passport", isNeedPassport ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_could_info_request_success", jsonObject);
    }

    /**
     * Sends login_type "cloud" plus the five error fields when error is non-null. A null error
     * sends only login_type.
     */
    public static void sendLoginCloudInfoRequestFail(GSDKError error) {
        if(PatchProxy.proxy(new Object[]{error} , null, changeQuickRedirect, true, "c0c46589165fb2225391209add2bc9aa") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_type", "cloud");
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_could_info_request_fail", jsonObject);
    }

    /**
     * Logs the start of a QR-code scan with login id, login way and ui flag from the session. It
     * does not touch the sequence or headers.
     */
    public static void bsdkScanQRCodeStart() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "3ce28ecbd7a66fa071418e47900ee5b0") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_scan_qrcode_start", jsonObject);
    }

    /**
     * result is 1 or 0, and the error code and message are logged exactly as passed, even on
     * success. A null errorMsg drops the error_msg key.
     */
    public static void bsdkScanQRCodeResult(boolean isSuccess, int errorCode, String errorMsg) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMsg} , null, changeQuickRedirect, true, "580437635f0c1d1d9fd02bc2b3445914") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("result", isSuccess ? 1 : 0);
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_scan_qrcode_result", jsonObject);
    }

    /**
     * Same three session fields as bsdkScanQRCodeStart, sent as bsdk_check_qrcode_start.
     */
    public static void bsdkCheckQRCodeStart() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "10888982a77d8c9e45cc81ccbc636a99") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_qrcode_start", jsonObject);
    }

    /**
     * Adds qrcode_id to the scan-result shape. A null qrCodeId leaves that key out.
     */
    public static void bsdkCheckQRCodeResult(boolean isSuccess, int errorCode, String errorMsg , String qrCodeId) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMsg,qrCodeId} , null, changeQuickRedirect, true, "1919feffdbb702b40fe2dee8cdc57de2") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("result", isSuccess ? 1 : 0);
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("qrcode_id",qrCodeId);
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_qrcode_result", jsonObject);
    }

    /**
     * Start event for the define step. It carries the QR code id so it can be matched with
     * bsdkDefineQRCodeResult.
     */
    public static void bsdkDefineQRCodeStart(String qrCodeId) {
        if(PatchProxy.proxy(new Object[]{qrCodeId} , null, changeQuickRedirect, true, "eafa61d3a9eeeb468795359e78dd1ef0") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("qrcode_id",qrCodeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_define_qrcode_start", jsonObject);
    }

    /**
     * Adds is_define as 1 or 0 beside result, so success and the define choice are logged
     * separately. For example, (true, 0, null, id, false) logs result 1, is_define 0 and no
     * error_msg.
     */
    public static void bsdkDefineQRCodeResult(boolean isSuccess, int errorCode, String errorMsg , String qrCodeId,boolean isDefine) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), errorCode, errorMsg,qrCodeId,Byte.valueOf(isDefine ? (byte) 1 : (byte) 0)} , null, changeQuickRedirect, true, "9a473825ffe7d64ede3cdbd767f22551") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("result", isSuccess ? 1 : 0);
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("is_define",isDefine ? 1 : 0);
            jsonObject.put("qrcode_id",qrCodeId);
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_define_qrcode_result", jsonObject);
    }
    /**
     * Event names used by the three methods below. They are not final, so assigning them changes
     * the name those methods send.
     */
    public static String USER_DEL_CANCEL = "user_del_cancel";
    public static String USER_DEL_CANCEL_SUCCESS = "user_del_cancel_success";
    public static String USER_DEL_CANCEL_FAIL = "user_del_cancel_fail";

    /**
     * Sends the cancel event with an empty payload.
     */
    public static void userDelCancel() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "5042ce6e9ebd09bb0c93c2e78dd28f69") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USER_DEL_CANCEL, jsonObject);
    }

    /**
     * Sends the success event with an empty payload.
     */
    public static void userDelSuccess() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "6ca9fbee3c15d58345feb31b63cda9ce") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USER_DEL_CANCEL_SUCCESS, jsonObject);
    }

    /**
     * Sends error_code and error_msg as given. A null value drops its key.
     */
    public static void userDelFail(String errorCode, String errorMessage) {
        if(PatchProxy.proxy(new Object[]{errorCode,errorMessage} , null, changeQuickRedirect, true, "75cf252b9c8e74a5418be42a35a80f48") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_code", errorCode);
            jsonObject.put("error_msg",errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USER_DEL_CANCEL_FAIL, jsonObject);
    }


    /**
     * Event names for the account-link query and bind senders below, which add a timestamp from
     * System.currentTimeMillis at call time.
     */
    public static final String USERCENTER_ACCADM_LINK_QUERY_START = "usercenter_accadm_link_query_start";
    public static final String USERCENTER_ACCADM_LINK_QUERY_SUCCESS = "usercenter_accadm_link_query_success";
    public static final String USERCENTER_ACCADM_LINK_QUERY_FAIL = "usercenter_accadm_link_query_fail";
    public static final String USERCENTER_ACCADM_BIND_START = "usercenter_accadm_bind_start";
    public static final String USERCENTER_ACCADM_BIND_FUNCTION_SUCCESS = "usercenter_accadm_bind_function_success";
    public static final String USERCENTER_ACCADM_BIND_FUNCTION_FAIL = "usercenter_accadm_bind_function_fail";

    /**
     * The whole build-and-send is inside a try that catches Exception and logs it through
     * LoginLogger.w. A failure, including a null service lookup, is recorded and the event is
     * dropped rather than thrown.
     */
    public static void sendUserCenterACCADMLinkQueryStart() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "57cfadd2fa5163ed9e238bf90d0f197c") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_LINK_QUERY_START, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * An empty or null associatedApp is logged as "-", so the key is always present.
     */
    public static void sendUserCenterACCADMLinkQuerySuccess(String associatedApp) {
        if(PatchProxy.proxy(new Object[]{associatedApp} , null, changeQuickRedirect, true, "2900732d0d77120d6bbefd27b66347be") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("associated_app", TextUtils.isEmpty(associatedApp) ? "-" : associatedApp);
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_LINK_QUERY_SUCCESS, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * Adds the five error fields when error is non-null, then ui_flag, the caller's duration and
     * the timestamp.
     */
    public static void sendUserCenterACCADMLinkQueryFail(GSDKError error , long duration){
        if(PatchProxy.proxy(new Object[]{error,duration} , null, changeQuickRedirect, true, "09cf26d0a29918ac8b6105b68ad26c53") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_LINK_QUERY_FAIL, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * bind_channel is the platform name that LoginPlatformUtil returns for the user type.
     * bind_action is the caller's int, expected to be one of the BIND_ACTION_ constants.
     */
    public static void sendUserCenterACCADMBindStart(int bindAction , int userType) {
        if(PatchProxy.proxy(new Object[]{bindAction,userType} , null, changeQuickRedirect, true, "28cb53f1cfdaddea9aa5f2598ef3b80a") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bind_action", bindAction);
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            String channel = LoginPlatformUtil.getPlatformNameByUserType(userType);
            jsonObject.put("bind_channel", channel);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_BIND_START, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * Same payload as sendUserCenterACCADMBindStart, sent under the bind-function success name.
     */
    public static void sendUserCenterACCADMBindSuccess(int bindAction , int userType) {
        if(PatchProxy.proxy(new Object[]{bindAction,userType} , null, changeQuickRedirect, true, "2e5397b781cf29650dd66d19d5166c01") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bind_action", bindAction);
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            String channel = LoginPlatformUtil.getPlatformNameByUserType(userType);
            jsonObject.put("bind_channel", channel);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_BIND_FUNCTION_SUCCESS, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * Extends the bind payload with the five error fields when error is non-null, plus ui_flag,
     * duration and the timestamp. Any exception is logged and the event is dropped.
     */
    public static void sendUserCenterACCADMBindFail(int bindAction , int userType , GSDKError error , long duration) {
        if(PatchProxy.proxy(new Object[]{bindAction,userType,error,duration} , null, changeQuickRedirect, true, "b412be61220d784bf864cbecd12d3f1c") != null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bind_action", bindAction);
            String channel = LoginPlatformUtil.getPlatformNameByUserType(userType);
            jsonObject.put("bind_channel", channel);
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(USERCENTER_ACCADM_BIND_FUNCTION_FAIL, jsonObject);
        }catch (Exception e){
            LoginLogger.w(TAG , e);
        }
    }

    /**
     * Sends osdk_login_start with all five session fields read as they stand, without advancing
     * the sequence or updating headers.
     */
    public static void osdkLoginStart() {
        if(PatchProxy.proxy(new Object[]{} , null, changeQuickRedirect, true, "f9bcd513e655296f370327345dfdd635") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_start", jsonObject);
    }

    /**
     * Adds the caller's openId as osdk_open_id. A null openId leaves the key out.
     */
    public static void osdkLoginSuccess(String openId) {
        if(PatchProxy.proxy(new Object[]{openId} , null, changeQuickRedirect, true, "22ffe83e283eaf23a3e95733b7d28faf") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("osdk_open_id",openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_success", jsonObject);
    }

    /**
     * Session fields first, then the five error fields when error is non-null.
     */
    public static void osdkLoginFail(GSDKError error) {
        if(PatchProxy.proxy(new Object[]{error} , null, changeQuickRedirect, true, "3a443d533cc53b8cb2eb2c161791d935") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_fail", jsonObject);
    }

    /**
     * Adds gameCodeReason as given to the session fields.
     */
    public static void osdkLoginGetInfoStart(int gameCodeReason) {
        if(PatchProxy.proxy(new Object[]{gameCodeReason} , null, changeQuickRedirect, true, "cc45233a21105c7784ec6e4db523f84b") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("game_code_reason", gameCodeReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_get_info_start", jsonObject);
    }

    /**
     * Adds game_code and osdk_open_id from the arguments. A null argument leaves its key out.
     */
    public static void osdkLoginGetInfoSuccess(String gameCode , String openid) {
        if(PatchProxy.proxy(new Object[]{gameCode,openid} , null, changeQuickRedirect, true, "6cc84b099841e82cc056d2796e8b5577") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("game_code", gameCode);
            jsonObject.put("osdk_open_id", openid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_get_info_success", jsonObject);
    }

    /**
     * Same shape as osdkLoginFail, sent as osdk_login_get_info_fail.
     */
    public static void osdkLoginGetInfoFail(GSDKError error) {
        if(PatchProxy.proxy(new Object[]{error} , null, changeQuickRedirect, true, "29da460c92ff7f8e30e507d2dd74e6d6") != null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() != null ? error.getMessage() : "");
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() != null ? error.getExtraErrorMessage() : "");
                jsonObject.put("error_extra", error.getAdditionalInfo() != null ? error.getAdditionalInfo() : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("osdk_login_get_info_fail", jsonObject);
    }
}
