/*
 * Sends login and activation-code analytics events through the main internal service's sendLog,
 * each with a small JSON payload. login_show and login_show_close carry the page and the current
 * login id. activation_code_conversion_show sends an empty object, and
 * activation_code_convert_result carries the given status.
 */
package com.bytedance.ttgame.channel.account.dialog;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCodeLog {

    private static final String TAG = "gsdk_account_activation_coe";

    /**
     * way is included only when non-empty. Under org.json, a null page leaves that key out. A
     * JSONException stops filling further keys, but the event is still sent with whatever was
     * already added.
     */
    public static void sendLoginShowClose(String way, String page) {
        JSONObject loginParams = new JSONObject();
        try {
            if (!TextUtils.isEmpty(way)) {
                loginParams.put("way", way);
            }
            loginParams.put("page", page);
            loginParams.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", loginParams);
    }

    /**
     * Errors while sending are caught and written to LoginLogger instead of reaching the caller.
     */
    public static void showActivationCodeView() {
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_conversion_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }
    }

    /**
     * status is written as an integer exactly as passed; its meaning comes from the caller.
     */
    public static void verifyActivationCodeResult(int status) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("activation_code_convert_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }
    }

    /**
     * Adds ui_flag and source alongside page and login_id; the event is sent even if building the
     * payload fails partway, with the keys filled so far.
     */
    public static void sendLoginShow(String mStartPage, String mShowfrom) {
        JSONObject loginParams = new JSONObject();
        try {
            loginParams.put("page", mStartPage);
            loginParams.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            loginParams.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            loginParams.put("source", mShowfrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show", loginParams);
    }
}
