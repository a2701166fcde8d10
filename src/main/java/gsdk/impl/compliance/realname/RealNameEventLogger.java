/*
 * Sends the real-name module's analytics events through IMainInternalService.sendLog, one static
 * method per event. Each method builds a JSONObject that always holds ui_flag as the string "1" or
 * "0" and login_id from IGameSdkConfigService, then sends it under one of the EVENT_ constants.
 * The popup, exit and verify-call events also add key_reference, taken from the cloud setting
 * identity_verify_type. The verify-call events add verify_status, taken from RealNameManager's
 * parent flag. Caught exceptions are printed and not rethrown.
 */
package gsdk.impl.compliance.realname;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.realname.RealNameManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @desc: realname event logger
 */
public class RealNameEventLogger {
  /**
   * Robust hook: when a patch is loaded, each PatchProxy.proxy check below returns non-null and
   * the patched version replaces that method's body.
   */
  public static ChangeQuickRedirect patchRedirect;
  public static final int FLAG_ENABLED = 1;
  public static final int FLAG_DISABLED = 2;
  public static final String EVENT_RETAIN_POPUP_SHOW = "retain_popup_show";
  public static final String EVENT_RETAIN_POPUP_BUTTON_CLICK = "retain_popup_button_click";
  public static final String EVENT_NEW_REAL_NAME_VERIFY_EXIT = "new_real_name_verify_exit";
  public static final String EVENT_REAL_AUTH_QUERY_STATUS_ALL = "real_auth_query_status_all";
  public static final String EVENT_REAL_AUTH_QUERY_STATUS_FAIL = "real_auth_query_status_fail";
  public static final String EVENT_REAL_AUTH_QUERY_STATUS_SUCCESS = "real_auth_query_status_success";
  public static final String EVENT_REAL_NAME_VERIFY_CALL_ALL = "real_name_verify_call_all";
  public static final String EVENT_REAL_NAME_VERIFY_CALL_FAIL = "real_name_verify_call_fail";
  public static final String EVENT_REAL_NAME_VERIFY_CALL_SUCCESS = "real_name_verify_call_success";

  // 弹窗展示
  public static void logRetainPopupShow(boolean uiFlag) {
    // Boolean arguments are passed to the patch hook as a Byte 1 or 0 rather than as a Boolean.
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "cfc6f9de3bd644bc338e0a4bcac1d90f") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      // ui_flag is a JSON string in every event, whereas real_name_status and is_add_verify
      // further down are JSON numbers.
      properties.put("ui_flag", uiFlag ? "1" : "0");
      // getKeyReference unboxes the cloud value, so a missing identity_verify_type throws
      // NullPointerException; the catch below swallows it, and the event is not sent.
      properties.put("key_reference", getKeyReference());
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_RETAIN_POPUP_SHOW, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 弹框按钮点击
  public static void logRetainPopupButtonClick(int buttonId, String buttonName, boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(buttonId), buttonName, Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "0b5380059f5bab3b22b17106d4ab8831") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      properties.put("button_id", buttonId);
      // Android's JSONObject.put with a null value removes the key, so a null buttonName (or a
      // null errorMessage in the fail events) leaves that field out.
      properties.put("button_name", buttonName);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("key_reference", getKeyReference());
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_RETAIN_POPUP_BUTTON_CLICK, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 实名弹窗退出
  public static void logNewRealNameVerifyExit(boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "50312a2f57896943beb18d952019e5e8") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      properties.put("key_reference", getKeyReference());
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      // Unlike the query-status events, the exit event carries key_reference, so it also depends
      // on the cloud setting being readable.
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_NEW_REAL_NAME_VERIFY_EXIT, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 查询个人实名认证状态 all
  public static void logRealAuthQueryStatusAll(boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "dc873c8b0c5125cc4cf4e6e000d286c7") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_AUTH_QUERY_STATUS_ALL, properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  // 查询个人实名认证状态 fail
  public static void logRealAuthQueryStatusFail(int errorCode,
      String errorMessage,
      boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage, Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "7c541693f0e9c71364448e490d3255d2") != null) {
      return;
    }
    // The properties object is created outside the try, but the catch below is just as narrow as
    // in the all-query event.
    JSONObject properties = new JSONObject();
    try {
      properties.put("error_code", errorCode);
      properties.put("error_msg", errorMessage);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_AUTH_QUERY_STATUS_FAIL, properties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  // 查询个人实名认证状态 success
  public static void logRealAuthQueryStatusSuccess(boolean realNameStatus,
      boolean isAddVerify,
      boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(realNameStatus?(byte)1:(byte)0), Byte.valueOf(isAddVerify?(byte)1:(byte)0), Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "54b03e77cf7afbe0225ff038107b2e31") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      // Booleans become numbers: realNameStatus true and isAddVerify false give real_name_status 1
      // and is_add_verify 0.
      properties.put("real_name_status", realNameStatus ? 1 : 0);
      properties.put("is_add_verify", isAddVerify ? 1 : 0);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_AUTH_QUERY_STATUS_SUCCESS, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 实名接口调用all
  public static void logRealNameVerifyCallAll(int entranceType, boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(entranceType), Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "b5b0e5a49c9065ecedd26cf2c2e9ed9d") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      // entranceType is stored as given. The verify-call events add both key_reference and
      // verify_status, so they need the cloud setting and RealNameManager to be available.
      properties.put("entrance_type", entranceType);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("key_reference", getKeyReference());
      properties.put("verify_status", getVerifyStatus());
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_NAME_VERIFY_CALL_ALL, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 实名接口调用fail
  public static void logRealNameVerifyCallFail(int errorCode,
      String errorMessage,
      int entranceType,
      boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage, Integer.valueOf(entranceType), Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "031b6aae4d81482c62f6892b2f61c655") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      // The fail event combines the error pair with the same entrance, reference and status fields
      // as the all event, so the two can be matched per entrance.
      properties.put("error_code", errorCode);
      properties.put("error_msg", errorMessage);
      properties.put("entrance_type", entranceType);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("key_reference", getKeyReference());
      properties.put("verify_status", getVerifyStatus());
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_NAME_VERIFY_CALL_FAIL, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 实名接口调用success
  public static void logRealNameVerifyCallSuccess(boolean realNameStatus,
      boolean isAddVerify,
      int entranceType,
      boolean uiFlag) {
    if (PatchProxy.proxy(new Object[]{Byte.valueOf(realNameStatus?(byte)1:(byte)0), Byte.valueOf(isAddVerify?(byte)1:(byte)0), Integer.valueOf(entranceType), Byte.valueOf(uiFlag?(byte)1:(byte)0)}, null, patchRedirect, true, "dee437b06954e92bec7b3e091e5229d8") != null) {
      return;
    }
    try {
      JSONObject properties = new JSONObject();
      properties.put("real_name_status", realNameStatus ? 1 : 0);
      properties.put("is_add_verify", isAddVerify ? 1 : 0);
      properties.put("entrance_type", entranceType);
      properties.put("ui_flag", uiFlag ? "1" : "0");
      properties.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
      properties.put("key_reference", getKeyReference());
      properties.put("verify_status", getVerifyStatus());

      ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_REAL_NAME_VERIFY_CALL_SUCCESS, properties);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads identity_verify_type from ICloudService: 11 yields "third", and any other number, e.g.
   * 2, yields "second". A non-Integer value throws ClassCastException and a null value throws
   * NullPointerException, and both reach the caller's catch.
   */
  private static String getKeyReference() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "37320097b95769b5d02063f71d652f5a");
    if (result != null) {
      return (String) result.result;
    }
    int verifyType = (Integer) ModuleManager.INSTANCE.getService(ICloudService.class)
        .fetchValue("identity_verify_type");
    if (verifyType == 11) { // 第三方实名
      return "third";
    }

    return "second";
  }

  // 1:选手实名 4:法定代理人实名
  private static int getVerifyStatus() {
    // When a patch is loaded, its boxed Integer replaces the computed status.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "326a6e00e1dc5cd9a6872b98d8a1578a");
    if (result != null) {
      return (Integer) result.result;
    }
    // getNeedParent true gives 4 and false gives 1; no other value is returned.
    if (RealNameManager.Companion.getNeedParent()) {
      return 4; // 法定代理人实名
    } else {
      return 1; // 选手实名
    }
  }
}
