/*
 * Builds account and login analytics events and sends them through IMainInternalService.sendLog.
 * Every method first offers its call to the Robust PatchProxy hook, then fills a new JSONObject
 * from its arguments and from IGameSdkConfigService values such as login id, ui flag, login type,
 * login way and event sequence, and finally sends it under a fixed event name. The module services
 * are looked up again on every call, and the class keeps no state besides changeQuickRedirect, so
 * methods may be called in any order. JSONException is caught in place. Where sendLog sits inside
 * the try, an exception drops the event; where it sits after the catch, a partly filled payload
 * still goes out. The two buildDetail helpers return a JSON string and send nothing.
 */
package gsdk.impl.account.toutiao;

import android.text.TextUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountEventReporter {
  // Robust hot-patch redirect; when a patch handles a call, the original body is skipped
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Constant values used as payload keys elsewhere; errorCodeKey and ERROR_MSG_KEY hold the same
   * strings that several methods below write as literals, so both spellings produce one field
   * name.
   */
  public static final int FLAG_DISABLED = 2;
  public static final int DEFAULT_STATUS = 1;
  public static final String INPUT_DURATION_KEY = "input_duration";
  public static final String LOGIN_SHOW_DURATION_KEY = "login_show_duration";
  public static final String IS_ONE_CLICK_LOGIN = "is_one_click_login";
  public static final String ERROR_MSG_KEY = "error_msg";
  public static final String errorCodeKey = "error_code";
  public static final String exposeKey = "expose";
  public static final String FOLD = "fold";
  public static final String LOGIN_WAY_KEY = "login_way";

  /**
   * Sends "guest_bind_show" with an empty payload; unlike most events here, no login id or ui flag
   * is attached.
   */
  public static void reportGuestBindShow() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3c5bee79dda6db15bcb9a661056d5425") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("guest_bind_show", jsonObject);
  }

  /**
   * Returns a JSON string, not an event, holding detailErrorCode and detailErrorMsg only when each
   * is non-empty (TextUtils.isEmpty treats null and "" alike). Example: ("", "timeout") gives
   * {"detailErrorMsg":"timeout"}, and two empty inputs give "{}". A patched call returns the
   * patch's result cast to String.
   */
  public static String buildDetailError(String detailErrorCode, String detailErrorMsg) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{detailErrorCode, detailErrorMsg}, null, changeQuickRedirect, true,
        "cfbe7c1c25673012918f47c08c093a97");
    if (result != null) {
      return (String) result.result;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      if (!TextUtils.isEmpty(detailErrorCode)) {
        jsonObject.put("detailErrorCode", detailErrorCode);
      }
      if (!TextUtils.isEmpty(detailErrorMsg)) {
        jsonObject.put("detailErrorMsg", detailErrorMsg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * Integer variant of buildDetailError: the code is always written as a JSON number and only the
   * message is optional. Example: (0, null) gives {"detailErrorCode":0}, while
   * buildDetailError("0", null) would give the code as a string.
   */
  public static String buildDetailErrorCode(int detailErrorCode, String detailErrorMsg) {
    // The int is boxed so it can travel in the Object[] argument array that PatchProxy inspects.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(detailErrorCode), detailErrorMsg}, null, changeQuickRedirect, true,
        "bc92e278dae85b81f5b50057ddb8ecbf");
    if (result != null) {
      return (String) result.result;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("detailErrorCode", detailErrorCode);
      if (!TextUtils.isEmpty(detailErrorMsg)) {
        jsonObject.put("detailErrorMsg", detailErrorMsg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

  /**
   * 账号删除-开始执行
   */
  public static void reportUserDeleteStart() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a76e135679f64c4281c367eaaa0f1f5d") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      // Reads the logged-in user from AccountResponseManager; with no current user the event still
      // goes out with user_id -1.
      TTUserInfo ttUserInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
      if (ttUserInfo != null) {
        jsonObject.put("user_id", ttUserInfo.getUserId());
      } else {
        jsonObject.put("user_id", -1);
      }
      // sendLog sits inside the try, so an exception from any put above drops the whole event.
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("user_del_start", jsonObject);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 上报账号找回发起请求
   */
  public static void reportRecoverRequest() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "54551c2e612d913eb2a44ad93f107609") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      // Same user lookup and -1 fallback as reportUserDeleteStart, sent under "recover_request".
      TTUserInfo ttUserInfo = AccountResponseManager.getInstance().getCurrentUserInfo();
      if (ttUserInfo != null) {
        jsonObject.put("user_id", ttUserInfo.getUserId());
      } else {
        jsonObject.put("user_id", -1);
      }
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("recover_request", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * deviceId is recorded under "test_mark". login_id and ui_flag are read from the config service
   * at call time, so they reflect its state when the event fires.
   */
  public static void reportOneClickRequest(String deviceId) {
    if (PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, "2aeec7ce32d17aacbb3427eea12016f8") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("test_mark", deviceId);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Outside the try, so the event is still sent if one of the puts failed.
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_request", jsonObject);
  }

  /**
   * errorCode goes in as a JSON number. With org.json, putting a null value removes the key, so a
   * null errorMsg or deviceId leaves that field out instead of writing null.
   */
  public static void reportOneClickFail(int errorCode, String errorMsg, String deviceId) {
    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, deviceId}, null, changeQuickRedirect, true,
        "63feb5a9d354c30549720b73111b212d") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("test_mark", deviceId);
      jsonObject.put(errorCodeKey, errorCode);
      jsonObject.put(ERROR_MSG_KEY, errorMsg);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_fail", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void reportOneClickSuccess(String deviceId) {
    if (PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, "7ed171647aef9d75fdb06c0ce7e04627") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("test_mark", deviceId);
      // The success event writes error_code as the string "0", while reportOneClickFail writes a
      // number, so consumers see two JSON types under one key.
      jsonObject.put(errorCodeKey, "0");
      jsonObject.put(ERROR_MSG_KEY, "");
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_success", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * The eventSeq argument is stored under "account_cnt" and type under "login_status".
   */
  public static void reportAccountStatus(String type, int eventSeq) {
    if (PatchProxy.proxy(new Object[]{type, new Integer(eventSeq)}, null, changeQuickRedirect, true,
        "fcd902eaacfaa03a10eaafc22f9e3d2a") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("login_status", type);
      jsonObject.put("account_cnt", eventSeq);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_account_status", jsonObject);
  }

  /**
   * isValid is stringified, so the payload carries "1" rather than 1 in is_support.
   */
  public static void reportMobileOneClickCheck(int isValid) {
    if (PatchProxy.proxy(new Object[]{new Integer(isValid)}, null, changeQuickRedirect, true,
        "46bad69a869619fee0134536167becb2") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("is_support", String.valueOf(isValid));
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_mobile_one_click", jsonObject);
  }

  /**
   * Combines the is_continue flag (stringified) with the full login context from the config
   * service: ui flag, login type, login way and event sequence. The caller's loginShowDuration is
   * written as a long.
   */
  public static void reportGuestContinue(int isContinue, long loginShowDuration) {
    if (PatchProxy.proxy(new Object[]{new Integer(isContinue), new Long(loginShowDuration)}, null, changeQuickRedirect, true,
        "01c0520d3cd918c6ad3a563ae8676552") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("is_continue", String.valueOf(isContinue));
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
      jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
      jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
      jsonObject.put("login_show_duration", loginShowDuration);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_guest_continue", jsonObject);
  }

  /**
   * Thin wrapper: reportErrorEvent turns an empty code into "0" and an empty message into "".
   */
  public static void reportMobilePwdCheckResult(String errorCode, String detailErrorMsg) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg}, null, changeQuickRedirect, true,
        "b100f6af2d3289698c292a70a04a81c8") != null) {
      return;
    }
    reportErrorEvent("bsdk_check_mobile_pwd_res", errorCode, detailErrorMsg);
  }

  /**
   * Same normalisation as reportMobilePwdCheckResult, under the password login result event.
   */
  public static void reportPwdLoginResult(String errorCode, String detailErrorMsg) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg}, null, changeQuickRedirect, true,
        "88328fb3bd193218cd5bbc9f327f7bfa") != null) {
      return;
    }
    reportErrorEvent("bsdk_pwd_login_res", errorCode, detailErrorMsg);
  }

  /**
   * The int code is stringified, so 0 becomes "0"; a null or empty message becomes "". scenario is
   * written as given, and a null scenario leaves the key out.
   */
  public static void reportSendCodeResult(int errorCode, String detailErrorMsg, String scenario) {
    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), detailErrorMsg, scenario}, null, changeQuickRedirect, true,
        "a190254eab56830b1b7a802efc02efca") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("error_code", String.valueOf(errorCode));
      jsonObject.put("error_msg", TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      jsonObject.put("send_code_scenario", scenario);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_send_code_res", jsonObject);

  }

  /**
   * Another reportErrorEvent wrapper, for the mobile passport login result.
   */
  public static void reportMobilePassportLoginResult(String errorCode, String detailErrorMsg) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg}, null, changeQuickRedirect, true,
        "25ae317e79de8216c599b971085de592") != null) {
      return;
    }
    reportErrorEvent("bsdk_mobile_passport_login_res", errorCode, detailErrorMsg);
  }

  /**
   * Numeric-code variant of the authorized passport login result. Example: (0, null, 1200,
   * "douyin", "a,b") writes error_code 0, error_msg "", duration 1200, result "1", platform
   * "douyin" and auth_list "a,b". (1001, …, "douyin") gives result "0" and platform but no
   * auth_list. Any other platform gets neither key.
   */
  public static void reportAuthorizedPassportLoginByCode(int errorCode, String detailErrorMsg,
                                                         long duration, String platform, String authList) {
    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), detailErrorMsg, new Long(duration), platform, authList}, null,
        changeQuickRedirect, true, "046c291b32809f1555ca6f02c6c03b22") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("error_code", errorCode);
      jsonObject.put("error_msg", TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      jsonObject.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
      jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
      jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
      jsonObject.put("duration", duration);
      // result is the inverse flag of the code: "1" only when the code's text is "0", otherwise
      // "0".
      jsonObject.put("result", "0".equals(String.valueOf(errorCode)) ? "1" : "0");
      if ("douyin".equals(platform)) {
        jsonObject.put("platform", platform);
        if ("0".equals(String.valueOf(errorCode))) {
          jsonObject.put("auth_list", authList);
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_res", jsonObject);
  }

  /**
   * String-code variant sharing the event name above, but it leaves out login_id, login_way,
   * login_type and event_seq. A null or empty code is first rewritten to "0", which makes the call
   * count as a success (result "1") and, for douyin, records auth_list.
   */
  public static void reportAuthorizedPassportLoginByText(String errorCode, String detailErrorMsg,
                                                         long duration, String platform, String authList) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg, new Long(duration), platform, authList}, null,
        changeQuickRedirect, true, "424aa1771a94df51e049d322dafaac97") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      // Normalising before the puts means error_code, result and the auth_list check all see the
      // same value.
      if (TextUtils.isEmpty(errorCode)) {
        errorCode = "0";
      }
      jsonObject.put("error_code", errorCode);
      jsonObject.put("error_msg", TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      jsonObject.put("duration", duration);
      jsonObject.put("result", "0".equals(errorCode) ? "1" : "0");
      if ("douyin".equals(platform)) {
        jsonObject.put("platform", platform);
        if ("0".equals(errorCode)) {
          jsonObject.put("auth_list", authList);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_res", jsonObject);
  }

  /**
   * An empty code is reported as "0" and an empty message as "". login_way is derived from user
   * type 4 through LoginPlatformUtil, and login_type is fixed, so these two fields do not follow
   * the config service.
   */
  public static void reportDouyinOneClickCheck(String errorCode, String detailErrorMsg, String deviceId, int isValid) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg, deviceId, new Integer(isValid)}, null, changeQuickRedirect, true,
        "ef330183290be9f138c6d802f8d456c9") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("error_code", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
      jsonObject.put("error_msg", TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      jsonObject.put("test_mark", deviceId);
      jsonObject.put("is_support", String.valueOf(isValid));
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      jsonObject.put("login_way", LoginPlatformUtil.getPlatformByUserType(4));
      jsonObject.put("login_type", "douyin_one_click");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_douyin_one_click_res", jsonObject);
  }

  /**
   * Delegates to reportLoginResult, passing the config service's current login way as loginWay and
   * the int code as its string form.
   */
  public static void reportDouyinOneClickResult(int errorCode, String detailErrorMsg, String isCallBack) {
    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), detailErrorMsg, isCallBack}, null, changeQuickRedirect, true,
        "bb2e4cfdef7052ca69fae1b5cdde31f9") != null) {
      return;
    }
    reportLoginResult(String.valueOf(errorCode), detailErrorMsg, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), isCallBack);
  }

  /**
   * An empty errorCode becomes "0" and an empty message becomes "". login_from is written only
   * when isCallBack is non-empty. The remaining login context comes from the config service.
   */
  public static void reportLoginResult(String errorCode, String detailErrorMsg, String loginWay, String isCallBack) {
    if (PatchProxy.proxy(new Object[]{errorCode, detailErrorMsg, loginWay, isCallBack}, null, changeQuickRedirect, true,
        "e48e27f50af2e333ee3a17aa6d08ddc8") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("error_code", TextUtils.isEmpty(errorCode) ? "0" : errorCode);
      jsonObject.put("error_msg", TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      if (!TextUtils.isEmpty(loginWay)) {
        jsonObject.put("login_way", loginWay);
      }
      if (!TextUtils.isEmpty(isCallBack)) {
        jsonObject.put("login_from", isCallBack);
      }
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
      jsonObject.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
      // Writes login_way again and replaces any value set above: the argument when non-empty, else
      // the config service's login way. Example: loginWay "" with config way "phone" gives
      // login_way "phone".
      jsonObject.put("login_way", TextUtils.isEmpty(loginWay) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay() : loginWay);
      jsonObject.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_res", jsonObject);

  }

  /**
   * login_way is the platform name for userInfoData.userType, or "" when userInfoData is null.
   * ui_flag comes from the uiFlag argument rather than the config service, and enterFrom is stored
   * as account_type.
   */
  public static void reportAccountBinding(UserInfoData userInfoData, int uiFlag, String enterFrom) {
    if (PatchProxy.proxy(new Object[]{userInfoData, new Integer(uiFlag), enterFrom}, null, changeQuickRedirect, true,
        "f7282b768c208a82f359a76e75cc12b4") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      String loginWay = "";
      if (userInfoData != null) {
        loginWay = LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
      }
      jsonObject.put("login_way", loginWay);
      jsonObject.put("ui_flag", uiFlag);
      jsonObject.put("account_type", enterFrom);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      // Sent inside the try, so a failed put drops the event.
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Same shape as reportAccountBinding but without login_id. The JSONObject is created inside the
   * try, so nothing can be sent after an exception.
   */
  public static void reportAccountForciblyBinding(UserInfoData userInfoData, int uiFlag, String accountType) {
    if (PatchProxy.proxy(new Object[]{userInfoData, new Integer(uiFlag), accountType}, null, changeQuickRedirect, true,
        "f0b7d057711b361f8924b5b57e9c7731") != null) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject();
      String loginWay = "";
      if (userInfoData != null) {
        loginWay = LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
      }
      jsonObject.put("login_way", loginWay);
      jsonObject.put("ui_flag", uiFlag);
      jsonObject.put("account_type", accountType);
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_forcibly_binding", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Like reportAccountForciblyBinding, but login_id is included and written first.
   */
  public static void reportAccountUntie(UserInfoData userInfoData, int uiFlag, String accountType) {
    if (PatchProxy.proxy(new Object[]{userInfoData, new Integer(uiFlag), accountType}, null, changeQuickRedirect, true,
        "c049296b5dedf72d4a0c0fb82b4d6773") != null) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject();
      String loginWay = "";
      if (userInfoData != null) {
        loginWay = LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
      }
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("login_way", loginWay);
      jsonObject.put("ui_flag", uiFlag);
      jsonObject.put("account_type", accountType);
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_untie", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Sends "quote_account_read" with an empty payload.
   */
  public static void reportQuoteAccountRead() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d9d26df290019e7de73b716fe33aca91") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("quote_account_read", jsonObject);
  }

  /**
   * Shared by the three result wrappers above. It is private but still offers its call to the
   * patch hook. Example: ("bsdk_pwd_login_res", null, "bad pwd") sends error_code "0" and
   * error_msg "bad pwd", plus login_id and ui_flag.
   */
  private static void reportErrorEvent(String event, String errorCode, String detailErrorMsg) {
    if (PatchProxy.proxy(new Object[]{event, errorCode, detailErrorMsg}, null, changeQuickRedirect, true,
        "2e33cbb32cd4f28624896379c225821a") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(errorCodeKey, TextUtils.isEmpty(errorCode) ? "0" : errorCode);
      jsonObject.put(ERROR_MSG_KEY, TextUtils.isEmpty(detailErrorMsg) ? "" : detailErrorMsg);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      jsonObject.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, jsonObject);

  }

  /**
   * 用于上报登录页关闭的埋点
   * way - 入口
   * page - 页面
   */
  public static void reportLoginShowClose(String way, String page) {
    // "way" is written only when non-empty. "page" is written as given, so a null page leaves the
    // key out.
    if (PatchProxy.proxy(new Object[]{way, page}, null, changeQuickRedirect, true, "4b025cba4fe878f0988e14bc2edf9d8d") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      if (!TextUtils.isEmpty(way)) {
        jsonObject.put("way", way);
      }
      jsonObject.put("page", page);
      jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
    } catch (JSONException e) {
      //do nothing
    }
    // Exceptions above are silently ignored, and the event is sent with whatever fields were
    // already set.
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", jsonObject);
  }

  /**
   * Empty-payload event for showing the binding management card.
   */
  public static void reportBindingManageCardShow() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "36930e48713d6b478690592f0c5d3ece") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_manage_card_show", jsonObject);
  }

  /**
   * Empty-payload counterpart for closing the binding management card.
   */
  public static void reportBindingManageCardClose() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "06147c87c221036133a5a1366ae3acda") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_manage_card_close", jsonObject);
  }

  /**
   * The boolean is handed to the patch hook as a Byte, 1 or 0. action is "unbind" or "bind", and
   * account_type is the platform name for userType.
   */
  public static void reportBindingClick(boolean isUnBind, int userType) {
    if (PatchProxy.proxy(new Object[]{new Byte(isUnBind ? (byte) 1 : (byte) 0), new Integer(userType)}, null,
        changeQuickRedirect, true, "f31c9519dcd3554cc1a3270f07743b6a") != null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("action", isUnBind ? "unbind" : "bind");
      jsonObject.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
      // sendLog is inside the try with a silent catch, so a failed put drops the click event with
      // no trace.
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_click", jsonObject);
    } catch (JSONException e) {
      //do nothing
    }
  }

}
