package com.elderex.p6cloudgame.activity;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelCommonListener;

class UserCenterResultListener implements ChannelCommonListener {
    static {
        // Index 1 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(1);
    }

    /**
     * Holds the activity for as long as this listener is referenced.
     */
    final AccountCenterActivity activity;

    UserCenterResultListener(final AccountCenterActivity outer) {
        this.activity = outer;
    }

    /**
     * The user centre's answer. A logout there (operation 8) ends the account: the main screen
     * hears it from the channel, and this screen closes.
     */
    @Override
    public void onResult(boolean isSuccess, String msg) {
        LogUtil.i(AccountCenterActivity.logTag(), "user centre: " + isSuccess + " " + msg);
        JSONObject result = JSONObject.parseObject(msg);
        if (result != null && result.getIntValue("operationType") == 8) {
            activity.finish();
        }
    }
}
