/*
 * Turns the anti-addiction SDK's status reports into dialogs and account flags on the main
 * activity. listenAntiAddiction must run first: it stores the one listener that the retry in
 * onAntiAdditionFailed and the check in onRealName hand back to the SDK, so calling those earlier
 * passes null. The listener calls back into showYoungRemind, onRealName and onAntiAdditionFailed,
 * and onYoungForbidTime later reads the hint that the listener saved on AccountModel.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.view.View;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.listener.RealNameVerifyListener;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.anti.AntiAgent;
import com.lannorio.anti.AntiStatusListener;
import com.lannorio.realname.RealNameAgent;

public class AntiAddictionService {
    /**
     * Set only by listenAntiAddiction; shared by the status retry and the real-name check so that
     * their answers come back through the same handler.
     */
    private static AntiStatusListener antiStatusListener;
    public static final String LOG_TAG;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(55);
        LOG_TAG = TagUtil.buildTag("AntiAddictionService");
    }

    /**
     * The account's anti-addiction status: the SDK reports each change (a login brings one).
     */
    public static void listenAntiAddiction(MainActivity activity) {
        // Each call replaces the stored listener, so later retries and verifications report to the
        // newest activity.
        antiStatusListener = new YoungStatusListener(activity);
        AntiAgent.getInstance().setStatusChangedListener(antiStatusListener);
    }
    /**
     * A minor outside the hours allowed to play: the notice the SDK gave, and no game.
     */
    public static void onYoungForbidTime(MainActivity activity) {
        String message = AccountModel.getInstance().getYongForbiddenMessage();
        // Falls back to the built-in text when the listener has saved no non-empty hint.
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.text_young_forbid_time);
        }
        AlertDialogUtil.showCommonRuleFullText(activity, activity.getString(R.string.text_anti_addiction_title), message, null);
    }

    /**
     * Offers a retry: confirming asks the SDK for the service status again with the shared
     * listener, whose onStatusChanged handles the answer.
     */
    static void onAntiAdditionFailed(Activity activity) {
        AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_service_exception, R.string.text_anti_addiction_status_failed, new View.OnClickListener() {
            public void onClick(View v) {
                AntiAgent.getInstance().getServiceStatus(AntiAddictionService.antiStatusListener);
            }
        }, true, null);
    }

    public static void showYoungRemind(MainActivity activity, String loginMsg, String ruleMsg) {
        // Shown only while the flag is unset; setting it afterwards keeps later reports, since
        // codes 4 and 10 both call here, from repeating the dialog.
        if(!AccountModel.getInstance().isYongRemind()){
            String message=loginMsg+"\n"+ruleMsg;
            String title = activity.getResources().getString(R.string.text_anti_addiction_title);
            AlertDialogUtil.showCommonRuleFullText(activity,title,message,null);
            AccountModel.getInstance().setYongRemind(true);
        }
    }
    /**
     * Synchronized together with the isInRealName flag, so a second call while the flag is set
     * returns at once and only one verification starts. The flag is not cleared here; that is left
     * to code reached through RealNameVerifyListener.
     */
    public static synchronized void onRealName(MainActivity activity) {
        LogUtil.i(LOG_TAG, "onRealName");
        if (AccountModel.getInstance().isInRealName()) {
            return;
        }
        AccountModel.getInstance().setInRealName(true);
        // Both block calls come before hasVerified, so they are in place before the SDK's
        // verification flow begins.
        DialogManagerService.startGsdkBlock();
        TopToastService.startGsdkBlock();
        RealNameAgent.getInstance().hasVerified(new RealNameVerifyListener(activity, antiStatusListener));
    }

}
