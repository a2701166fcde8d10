/*
 * Receives the anti-addiction SDK's status as a JSON string and acts on its code field. Codes 4
 * and 10 are a minor's forbidden and playable states: both show the one-time reminder and record
 * on AccountModel whether play is forbidden, plus the SDK's hint. Code 5 starts real-name
 * verification, -1 reports the failure and offers a retry, and 0 only logs; other codes are
 * ignored.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.lannorio.anti.AntiStatusListener;

final class YoungStatusListener implements AntiStatusListener {
    final MainActivity activity;
    YoungStatusListener(MainActivity aActivity){activity=aActivity;}
    public void onStatusChanged(String status, boolean isClearActionStack) {
        JSONObject jo = JSON.parseObject(status);
        // fastjson's getIntValue yields 0 when the key is missing, so a status without a code is
        // handled as case 0.
        int code = jo.getIntValue("code");
        String loginMsg = jo.getString("loginMessage");
        String hintMsg = jo.getString("message");
        String ruleMsg = jo.getString("ruleMessage");
        switch(code) {
            case 0:
                LogUtil.i(AntiAddictionService.LOG_TAG, "成人已实名");
                break;
            case 4:
                LogUtil.i(AntiAddictionService.LOG_TAG, "未成年人非可玩时间"+ ":" + status);
                AntiAddictionService.showYoungRemind(activity,activity.getResources().getString(R.string.text_anti_addiction_yong_info), ruleMsg);
                // The hint is stored only when non-empty, so an empty one keeps the previous
                // message that onYoungForbidTime shows.
                AccountModel.getInstance().setYongForbiddenTime(true);
                if(hintMsg != null && !hintMsg.isEmpty()){
                    AccountModel.getInstance().setYongForbiddenMessage(hintMsg);
                }
                break;
            case 5:
                LogUtil.i(AntiAddictionService.LOG_TAG, "账号未实名认证" + ":" + status);
                // onRealName is synchronized and guarded by a flag, so repeated code-5 reports
                // start one verification.
                AntiAddictionService.onRealName(activity);
                break;
            case 10:
                LogUtil.i(AntiAddictionService.LOG_TAG, "未成年可玩状态" + ":" + status);
                AntiAddictionService.showYoungRemind(activity,activity.getResources().getString(R.string.text_anti_addiction_yong_info), ruleMsg);
                AccountModel.getInstance().setYongForbiddenTime(false);
                if(hintMsg != null && !hintMsg.isEmpty()){
                    AccountModel.getInstance().setYongForbiddenMessage(hintMsg);
                }
                break;
            case -1:
                LogUtil.e(AntiAddictionService.LOG_TAG, "AntiAdditionStatus failed" + ":" + status);
                PostExceptionUtil.postException(activity,"AntiAdditionStatus failed",status,null,"GSDKException");
                // Confirming the retry asks for the status again, and the answer comes back
                // through this same listener.
                AntiAddictionService.onAntiAdditionFailed(activity);
                break;
            default:
                break;
        }
    }
}
