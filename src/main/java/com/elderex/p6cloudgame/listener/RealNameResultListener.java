package com.elderex.p6cloudgame.listener;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.service.EventReportService;
import com.lannorio.anti.AntiAgent;
import com.lannorio.realname.RealNameAgent;
import com.illusion.light.EffectUtil;
import com.lannorio.realname.RealNameListener;

/**
 * The static block runs once, on first use of the class, before any constructor.
 */
class RealNameResultListener implements RealNameListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(47);
    }

    /**
     * The final field outer is the only state onResult needs.
     */
    RealNameResultListener(final RealNameVerifyListener outer) {
        this.outer = outer;
    }

    /**
     * The SDK's verification answer (its GSDKError as JSON). Verified: reported and the
     * anti-addiction status asked again; else showRealNameFail shows the SDK's reason.
     */
    @Override
    public void onResult(final boolean success, final String data) {
        RealNameAgent.getInstance().setGlobalVerifyListener(null);
        RealNameVerifyListener.endRealName(outer.activity);
        if (success) {
            EventReportService.reportGameAction(outer.activity, EventReportService.GameAction.VERIFICATION_SUCCESS);
            AntiAgent.getInstance().getLatestStatus(outer.antiStatusListener);
            return;
        }
        JSONObject error = JSONObject.parseObject(data);
        String message = error == null ? null : error.getString("message");
        outer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.showRealNameFail(outer.activity, message, 1);
            }
        });
    }

    final RealNameVerifyListener outer;
}
