/*
 * Reacts to the channel SDK's login callbacks on the main screen. Cancel or failure brings the
 * login entry back. Success parses the message as JSON, stores its "data" object in the account
 * model, hides the entry and asks the activity to query account info. Logout is handed to the
 * activity.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.service.EventReportService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.AccountListener;

/**
 * Login state listener. Cancel takes no message; fail, success and logout each pass a message
 * string.
 */
class LoginAccountListener implements AccountListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(38);
    }

    LoginAccountListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    //点击登录弹窗的叉号后回调
    @Override
    public void onLoginCancel() {
        // Both layouts are shown again so the user can start a new login after closing the popup.
        MainActivity.toLoginLayout(activity).setVisibility(View.VISIBLE);
        MainActivity.loginContentLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginFail(String msg) {
        LogUtil.w(MainActivity.logTag(), "onLoginFail: " + msg);
        MainActivity.toLoginLayout(activity).setVisibility(View.VISIBLE);
        ToastUtil.makeText(activity, R.string.text_auth_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(String msg) {
        LogUtil.i(MainActivity.logTag(), "onLoginSuccess: " + msg);
        JSONObject result = JSONObject.parseObject(msg);
        JSONObject data = result == null ? null : result.getJSONObject("data");
        // A message that parses to null, or has no "data" object, is handled as a failure, so the
        // user sees the login entry again with the auth-failure toast.
        if (data == null) {
            onLoginFail(msg);
            return;
        }
        // The account model is filled before tryQueryAccountInfo is called.
        AccountModel.getInstance().onLogin(data);
        MainActivity.toLoginLayout(activity).setVisibility(View.GONE);
        EventReportService.reportGameAction(activity, EventReportService.GameAction.LOGIN_SUCCESS);
        activity.tryQueryAccountInfo();
    }

    @Override
    public void onLogout(String msg) {
        LogUtil.i(MainActivity.logTag(), "onLogout: " + msg);
        activity.logout(true);
    }
}
