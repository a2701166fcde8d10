package gsdk.impl.account.toutiao;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reports account events: login, bind, real-name verification and agreement.
public class AccountEventLogger {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call returns non-null, the
     * method body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String exposeKey = "expose";

    public static final String PASSWORD_KEY = "password";

    // 登陆failKey
    public static final String errorCodeKey = "error_code";
    public static final String ERROR_MSG_KEY = "error_msg";

    public static final String MESSAGE_KEY = "message";
    public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String FOLD = "fold";

    public static void reportLogin(int isFastLogin, String loginWayPosition, boolean isOneClickLogin, long loginShowDuration,
                          long clickDuration) {
        // Booleans are boxed as Byte 1 or 0 for the patch call. A non-null result skips the rest
        // of the method.
        if (PatchProxy.proxy(new Object[]{new Integer(isFastLogin), loginWayPosition, new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), new Long(loginShowDuration),
                new Long(clickDuration)}, null, patchRedirect, true, "784ad93fbba24eb9d9025d6025fc20fe") != null) {
            return;
        }

        // The sequence is updated before line 78 reads it, so a login with ui_flag 1 reports the
        // new event_seq. Moving the read above this would report the old one.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()
                == 1) { // set login eventSeq when ui_flag is 1
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }

        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_fast_login", String.valueOf(isFastLogin));
            if (!TextUtils.isEmpty(loginWayPosition)) {
                jsonObject.put("login_way_position", loginWayPosition);
            }

            // is_one_click_login is sent only for the "phone" and "douyin" login ways, matched
            // case-insensitively. A null or other way omits the key instead of sending 0.
            if ("phone".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            if ("douyin".equalsIgnoreCase(loginWay)) {
                if (isOneClickLogin) {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
                } else {
                    jsonObject.put(IS_ONE_CLICK_LOGIN, 0);
                }
            }

            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_way", loginWay);
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());

            // A duration of 0 means not measured and leaves the key out, so a real zero cannot be
            // reported.
            if (loginShowDuration != 0) {
                jsonObject.put("login_show_duration", loginShowDuration);
            }

            if (clickDuration != 0) {
                jsonObject.put("input_duration", clickDuration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even after a JSONException, with whatever fields were put before it.
        // LoginReportManager is told about every login, whatever the JSON outcome.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login", jsonObject);
        LoginReportManager.onLogin(loginWay);
    }

    public static void reportLoginWayClick(boolean isOneClickLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "fe93818140ff7b81cb2f9d10bfa2a77a") != null) {
            return;
        }
        // The cast selects the (boolean, String) overload; a null position leaves out the page
        // key.
        reportLoginWayClick(isOneClickLogin, (String) null);
    }

    /**
     * 埋点 点击其他方式登录
     *
     * @param position
     */
    public static void reportLoginWayClick(String position) {
        if (PatchProxy.proxy(new Object[]{position}, null, patchRedirect, true, "c354f1064408b857629c1b90d24eee39") != null) {
            return;
        }

        // A click reported by position only counts as not one-click and carries no input_duration.
        reportLoginWayClick(false, position, 0L);
    }

    public static void reportLoginWayClick(boolean isOneClickLogin, String position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), position}, null, patchRedirect, true,
                "1fe49088a232e1f17637bebec05ff861") != null) {
            return;
        }

        reportLoginWayClick(isOneClickLogin, position, 0L);
    }

    /**
     * 埋点 点击一键登录
     *
     * @param isOneClickLogin 是否点击一键登录
     * @param position        登录方式
     * @param clickDuration   点击时间
     */
    public static void reportLoginWayClick(boolean isOneClickLogin, String position, long clickDuration) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOneClickLogin ? (byte) 1 : (byte) 0), position, new Long(clickDuration)}, null, patchRedirect, true,
                "cfc68dbfa1b8ff7f9afe397b46a876f0") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // Unlike reportLogin, only true is written; false leaves the key absent.
            if (isOneClickLogin) {
                jsonObject.put(IS_ONE_CLICK_LOGIN, 1);
            }

            // Here the position goes under "page", while reportLogin uses "login_way_position".
            if (!TextUtils.isEmpty(position)) {
                jsonObject.put("page", position);
            }

            if (clickDuration != 0) {
                jsonObject.put("input_duration", clickDuration);
            }

            // sendLog is inside the try, so a JSONException sends nothing for this event.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_way_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportLoginFail(GSDKError error) {
        if (PatchProxy.proxy(new Object[]{error}, null, patchRedirect, true, "a05d167202f378306671bd937e50a3e5") != null) {
            return;
        }
        reportLoginFail(error, null, null, null);
    }

    /**
     * 登录失败错误，不包含异常Throwable
     */
    public static void reportLoginFail(GSDKError error, String logId) {
        if (PatchProxy.proxy(new Object[]{error, logId}, null, patchRedirect, true, "4c59559b92508e84097d702714b72de2") != null) {
            return;
        }
        reportLoginFail(error, logId, null, null);
    }

    /**
     * 登录携带异常错误，补充URL和网络状态
     */
    public static void reportLoginFail(GSDKError error, Throwable throwable, String urlPath) {
        if (PatchProxy.proxy(new Object[]{error, throwable, urlPath}, null, patchRedirect, true, "cea63a92e322f2612f55a51daa9ad82c") != null) {
            return;
        }
        reportLoginFail(error, null, throwable, urlPath);
    }

    public static void reportLoginFail(GSDKError error, String logId, Throwable throwable, String urlPath) {
        if (PatchProxy.proxy(new Object[]{error, logId, throwable, urlPath}, null, patchRedirect, true, "c3cd13837ec40ad5d24114f57c9e74d6") != null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                // Null messages become "" so every error key is present whenever an error is
                // given. Codes are sent as text here.
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put(errorCodeKey, String.valueOf(error.getExtraErrorCode()));
                jsonObject.put(ERROR_MSG_KEY, error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            jsonObject.put("is_for_bsdkself", 1);
            // A null logId removes the key rather than storing null, so three of the four
            // overloads send no logid.
            jsonObject.put("logid", logId);
            // Called last in the try so a failure in the network details keeps every login field
            // above. The catch is Exception, not JSONException, because appendNetInfo declares
            // Exception.
            appendNetInfo(jsonObject, throwable, urlPath);
        } catch (Exception e) {
            e.printStackTrace();

            // The exception goes to GLog separately. The login_fail event is still sent below with
            // whatever fields were put before the failure.
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                        new GLogPathData.Builder("login").setCurrentClass("AppLogTransfer")
                                .setCurrentMethod("sendLoginFail")
                                .setCurrentLogic("excepetion: " + e)
                                .build());
            }
        }

        // Sent even after an exception, so the receiver may get a partial payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", jsonObject);
        // The login way is read again from the config service, not from the payload, so this still
        // works if the put at line 195 failed.
        LoginReportManager.onLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());

        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            // The GLog path labels are fixed strings and differ from this class and method name.
            // This entry records the full payload as sent.
            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                    new GLogPathData.Builder("login").setCurrentClass("AppLogTransfer")
                            .setCurrentMethod("sendLoginFail")
                            .setCurrentLogic(jsonObject.toString())
                            .build());
        }
    }

    private static void appendNetInfo(JSONObject jsonObject, Throwable throwable, String urlPath) throws Exception {
        if (PatchProxy.proxy(new Object[]{jsonObject, throwable, urlPath}, null, patchRedirect, true, "e1c8e9e2e82cbffe9572c62b7ddd9a58") != null) {
            return;
        }

        // A null target returns before anything is written, including net_url.
        if (jsonObject == null) {
            return;
        }

        // The network service is optional. Without it the vpn, proxy and connection-type keys are
        // absent.
        if (ModuleManager.INSTANCE.getService(INetService.class) != null) {
            jsonObject.put("net_vpn_enable",
                    ModuleManager.INSTANCE.getService(INetService.class).isVpnOn(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_proxy_enable",
                    ModuleManager.INSTANCE.getService(INetService.class).isUsingProxy(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            jsonObject.put("net_conn_type", ModuleManager.INSTANCE.getService(INetService.class).getNetEffectiveConnectionType());
        }



        // Exception type codes follow this branch order: 0, 1, 2, 3 for other IOExceptions, 4 for
        // anything else. Every branch writes net_error_code and net_quic_error_code, so the keys
        // are present whenever a throwable is given.
        if (throwable != null) {
            jsonObject.put("net_error_msg", getShortErrorMessage(throwable));
            if (throwable instanceof com.bytedance.frameworks.baselib.network.http.exception.d) {
                jsonObject.put("net_exception_type", 0);
                jsonObject.put("net_error_code", 0);
                jsonObject.put("net_quic_error_code", 0);
            } else if (throwable instanceof com.bytedance.frameworks.baselib.network.http.cronet.impl.b) {
                jsonObject.put("net_exception_type", 1);

                // the exception carries a JSON request log; take the final URL and error codes from it
                JSONObject object = new JSONObject(((com.bytedance.frameworks.baselib.network.http.cronet.impl.b) throwable).a());
                JSONObject base = object.optJSONObject("base");
                int webStatus = 0;
                int quicStatus = 0;
                // Without a "base" object, urlPath keeps the caller's value and both error codes
                // stay 0.
                if (base != null) {
                    JSONArray redirectArray = base.optJSONArray("redirect_info");
                    if (redirectArray != null && redirectArray.length() > 0) {
                        // The last redirect entry is taken as the final URL and replaces the
                        // caller's urlPath. A non-object entry throws ClassCastException, which
                        // reportLoginFail catches like any other Exception.
                        JSONObject finalUrlObject = (JSONObject) redirectArray.get(redirectArray.length() - 1);
                        urlPath = finalUrlObject.optString("url");
                    } else {
                        urlPath = base.optString("origin_url");
                    }

                    String status = base.optString("status");
                    // On "SUCCESS" the HTTP response code is reported; any other status reports
                    // net_error plus the QUIC connection_error. For example, base
                    // {status:"SUCCESS"} with response {code:500} gives net_error_code 500 and
                    // net_quic_error_code 0.
                    if ("SUCCESS".equals(status)) {
                        JSONObject respObj = object.optJSONObject("response");
                        if (respObj != null) {
                            webStatus = respObj.optInt("code");
                        }
                    } else {
                        webStatus = base.optInt("net_error");
                        JSONObject quicError = object.optJSONObject("quic");
                        if (quicError != null) {
                            quicStatus = quicError.optInt("connection_error");
                        }
                    }
                }

                jsonObject.put("net_error_code", webStatus);
                jsonObject.put("net_quic_error_code", quicStatus);

            } else {
                int webStatus = 0;
                // Written as 0 first so every type except code 2 reports 0; code 2 overwrites it
                // at line 300.
                jsonObject.put("net_error_code", 0);
                // This check runs before the generic IOException test so this type keeps its own
                // code 2. An IOException subtype tested after line 301 would be reported as type
                // 3.
                if (throwable instanceof com.bytedance.frameworks.baselib.network.http.exception.c) {
                    jsonObject.put("net_exception_type", 2);
                    webStatus = ((com.bytedance.frameworks.baselib.network.http.exception.c) throwable).a();
                    jsonObject.put("net_error_code", webStatus);
                } else if (throwable instanceof IOException) {
                    jsonObject.put("net_exception_type", 3);
                } else {
                    jsonObject.put("net_exception_type", 4);
                }
                jsonObject.put("net_quic_error_code", 0);
            }
        }

        // Android's JSONObject.put removes the key for a null value, so net_url is absent when no
        // URL was passed and none was found in the request log.
        jsonObject.put("net_url", urlPath);
    }

    public static void reportLogout() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "dd3578f7f50304fe4e35efaa836a9e22") != null) {
            return;
        }
        // Logout carries no payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    public static void reportRealNameVerifyShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3db35e9e68e03e0176058c53755de30a") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_type", 1); // 当前实名认证状态 1
        } catch (Exception e) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_show", jsonObject);
    }

    public static void reportRealNameVerifyStart(boolean isDouyin, int isMove) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "67691a59b1e43b74670aca2fcbb31c19") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                // verify_type is always present: "douyin" or an empty string.
                jsonObject.put("verify_type", "");
            }

            // ui_flag comes from the caller's isMove here, not from the config service as in the
            // login events.
            jsonObject.put("ui_flag", isMove);
        } catch (Exception e) {

        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_start", jsonObject);
    }

    public static void reportRealNameVerifySuccess(String authorizeType, boolean isDouyin, int isMove) {
        if (PatchProxy.proxy(new Object[]{authorizeType, new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "16938484e8830b1eb7d259032192115e") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null authorizeType removes the key instead of sending null.
            jsonObject.put("authorize_type", authorizeType);
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                jsonObject.put("verify_type", "");
            }
            jsonObject.put("ui_flag", isMove);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportRealNameVerifyFail(int errorCode, String errorMsg, boolean isDouyin,
                                                int isMove) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Byte(isDouyin ? (byte) 1 : (byte) 0), new Integer(isMove)}, null, patchRedirect, true, "5cc01d5975fda20d8f09cb0d26c182a5") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(errorCodeKey, String.valueOf(errorCode));
            // A null errorMsg leaves error_msg out, while error_code is always sent as text.
            jsonObject.put(ERROR_MSG_KEY, errorMsg);
            if (isDouyin) {
                jsonObject.put("verify_type", "douyin");
            } else {
                jsonObject.put("verify_type", "");
            }

            jsonObject.put("ui_flag", isMove);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportAgreementShow() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "116792f632f581db2fc741cda122b044") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The client code comes from shared preferences and is "" when never stored, so
            // client_code is always present.
            String activityId = SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", activityId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void reportAgreementSuccess() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0f97bb7e76f872d978884f8058aded81") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            String activityId = SpUtil.getSharedPreferences("policy_client_code",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), "");
            jsonObject.put("client_code", activityId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void reportTouristBindShow(int isEnter) {
        if (PatchProxy.proxy(new Object[]{new Integer(isEnter)}, null, patchRedirect, true, "362f76aa07cb05f40399d9960c35ff04") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            // The caller's isEnter is sent under the key "is_bind".
            jsonObject.put("is_bind", isEnter);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportTouristBindSuccess(int isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess)}, null, patchRedirect, true, "9d333ccb2a08bfe845a94a4485a5e073") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("tourist_bind_success", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void reportBindChangeStart() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e0b4fb990dfaed78f6812cd2316dc769") != null) {
            return;
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

    public static void reportMobileUsable(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, patchRedirect, true, "8f833d4ecf0add6b0bb62774456ad6d0") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_used", type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_usable", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportMobileBindRequest(int isBind, int isSetPwd, String unStabEncryMobi,
                                               String encryMobi, String ticket) {
        if (PatchProxy.proxy(new Object[]{new Integer(isBind), new Integer(isSetPwd), unStabEncryMobi, encryMobi, ticket}, null, patchRedirect, true, "b7582558857bbad2c63aa355732182c3") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The caller's isBind is sent under the key "is_close".
            jsonObject.put("is_close", isBind);
            jsonObject.put("is_password_set", isSetPwd);
            // Null values are sent as the string "0" so all three keys are always present.
            if (unStabEncryMobi != null) {
                jsonObject.put("unstable_mobile_ticket", unStabEncryMobi);
            } else {
                jsonObject.put("unstable_mobile_ticket", "0");
            }
            if (encryMobi != null) {
                jsonObject.put("mobile_ticket", encryMobi);
            } else {
                jsonObject.put("mobile_ticket", "0");
            }
            if (ticket != null) {
                jsonObject.put("auth_token", ticket);
            } else {
                jsonObject.put("auth_token", "0");
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_bind_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportBindShow(String bindType) {
        if (PatchProxy.proxy(new Object[]{bindType}, null, patchRedirect, true, "6402afe1547fdede41e342982e41edbe") != null) {
            return;
        }
        // A null or empty bind type sends no event at all.
        if (TextUtils.isEmpty(bindType)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("show_id", bindType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_show", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportBindFinish(int isSuccess, String errorCode, String errorMessage,
                                        int thirdResultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess), errorCode, errorMessage, new Integer(thirdResultCode)}, null, patchRedirect, true, "5e9f90ae4a8b185dfe3700ed0484350b") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            // Null error fields are left out, not sent as "".
            if (errorCode != null) {
                jsonObject.put("error_code", errorCode);
            }
            if (errorMessage != null) {
                jsonObject.put("error_msg", errorMessage);
            }
            // The numeric user type is turned into a platform name before sending.
            String thirdPlat = LoginPlatformUtil.getPlatformNameByUserType(thirdResultCode);
            jsonObject.put("login_way", thirdPlat);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportBindFinish(int isSuccess, GSDKError error, int thirdResultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(isSuccess), error, new Integer(thirdResultCode)}, null, patchRedirect, true, "b8d32b3bbf87a50313a7057cc4fc8ac2") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_success", isSuccess);
            if (error != null) {
                // This overload sends the raw extra error code, while the other reportBindFinish
                // passes text.
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            String thirdPlat = LoginPlatformUtil.getPlatformNameByUserType(thirdResultCode);
            jsonObject.put("login_way", thirdPlat);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportVerifyCodeConfirm(String position, int isSuccess) {
        if (PatchProxy.proxy(new Object[]{position, new Integer(isSuccess)}, null, patchRedirect, true, "9f336e1f9dc52c6de401c477985ba12d") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirm_timing", position);
            jsonObject.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("verify_code_confirm", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportSelfLoginFail(String userType, String err_g_code, String err_code, String err_type, String err_msg) {
        if (PatchProxy.proxy(new Object[]{userType, err_g_code, err_code, err_type, err_msg}, null, patchRedirect, true, "c69cf68549e5d815b329514cbeac988a") != null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // The caller's userType is reported as login_way_position.
            jsonObject.put("login_way_position", userType);
            jsonObject.put("error_g_code", err_g_code);
            jsonObject.put("error_code", err_code);
            jsonObject.put("error_msg", err_msg);
            // err_type is not sent as its own key; it reaches the payload only through detail.
            String detail = buildDetailError(err_type, err_msg);
            jsonObject.put("detail", detail);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("self_login_fail", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
