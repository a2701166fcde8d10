/*
 * Confirm button of the real-name dialog. It closes that dialog, holds back the app's other
 * dialogs and top toasts, and hands over to the real-name SDK. The global verify listener is set
 * before realNameVerify is called, so the SDK's answer reaches a RealNameResultListener that wraps
 * the same outer listener.
 */
package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.TopToastService;
import com.lannorio.realname.RealNameAgent;
import com.illusion.light.EffectUtil;

class RealNameConfirmClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(49);
    }

    /**
     * Captures the outer listener, dialog and activity in final fields.
     */
    RealNameConfirmClickListener(final RealNameVerifyListener outer, final Dialog dialog, final MainActivity activity) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Runs the SDK's real-name verification; its answer comes to RealNameResultListener. Other
     * dialogs wait meanwhile.
     */
    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        // Both blocks are lifted again through endRealName when RealNameResultListener gets the
        // result.
        DialogManagerService.startGsdkBlock();
        TopToastService.startGsdkBlock();
        RealNameAgent.getInstance().setGlobalVerifyListener(new RealNameResultListener(outer));
        RealNameAgent.getInstance().realNameVerify();
    }

    final RealNameVerifyListener outer;
    final Dialog dialog;
    final MainActivity activity;
}
