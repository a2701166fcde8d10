package com.elderex.p6cloudgame.listener;

import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.TopToastService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.anti.AntiAgent;
import com.lannorio.anti.AntiStatusListener;
import com.lannorio.realname.RealNameListener;

/**
 * real name result
 */
public class RealNameVerifyListener implements RealNameListener {

    private static final String LOG_TAG;
    final MainActivity activity;
    final AntiStatusListener antiStatusListener;

    static {
        // Runs once at class initialization, before LOG_TAG is assigned and before any instance
        // exists.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(46);
        LOG_TAG = TagUtil.buildTag("RealNameVerifyListener");
    }

    /**
     * Stores both references for the dialog's listeners; neither is checked for null here.
     */
    public RealNameVerifyListener(MainActivity activity, AntiStatusListener antiStatusListener) {
        this.activity = activity;
        this.antiStatusListener = antiStatusListener;
    }

    /**
     * The SDK's answer whether the account is verified. A verified account leaves the real-name
     * state and its anti-addiction status is asked again; else the real-name dialog asks the user
     * to verify (confirm), or not (cancel: logout), or later (close).
     */
    @Override
    public void onResult(boolean b, String s) {
        LogUtil.i(LOG_TAG, "hasVerified: " + b + " " + s);
        JSONObject info = JSONObject.parseObject(s);
        if (b && info != null && info.getBooleanValue("isVerify")) {
            endRealName(activity);
            AntiAgent.getInstance().getLatestStatus(antiStatusListener);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManagerService.endGsdkBlock(activity);
                TopToastService.endGsdkBlock(activity);
                AlertDialog dialog = AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_real_name_title,
                        R.string.text_real_name_content, null, true, null, true, null);
                View view = DialogManagerService.getDialogView(activity, dialog);
                view.findViewById(R.id.id_alter_btn).setOnClickListener(
                        new RealNameConfirmClickListener(RealNameVerifyListener.this, dialog, activity));
                view.findViewById(R.id.id_alter_btn2).setOnClickListener(
                        new RealNameCancelClickListener(RealNameVerifyListener.this, dialog));
                view.findViewById(R.id.id_btn_close).setOnClickListener(
                        new RealNameDismissClickListener(RealNameVerifyListener.this, dialog));
            }
        });
    }

    /**
     * A failed verification: the SDK's reason (outverify), else the plain one. In the login's
     * check (isDaily 1) the game cannot go on unverified: confirm tries again, cancel logs out;
     * elsewhere the reason is only shown.
     */
    void showRealNameFail(MainActivity mainActivity, String outverify, int isDaily) {
        String content = outverify == null || outverify.isEmpty()
                ? mainActivity.getString(R.string.text_real_name_fail) : outverify;
        if (isDaily == 0) {
            AlertDialogUtil.showCommonInfoAlter(mainActivity, mainActivity.getString(R.string.text_real_name_title), content);
            return;
        }
        AlertDialogUtil.showConfirmCancelAlter(mainActivity, mainActivity.getString(R.string.text_real_name_title), content,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onResult(false, "{}");
                    }
                }, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.logout(false);
                    }
                }, false, null);
    }

    /** The real-name state ends: other dialogs and toasts may show again. */
    static void endRealName(MainActivity mainActivity) {
        AccountModel.getInstance().setInRealName(false);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManagerService.endGsdkBlock(mainActivity);
                TopToastService.endGsdkBlock(mainActivity);
            }
        });
    }

}
