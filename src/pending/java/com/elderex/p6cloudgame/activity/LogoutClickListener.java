/*
 * Click handler for a logout action on MainActivity; onClick is native, and a static helper
 * performs the channel logout.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelAgent;

/**
 * 账号退出
 */
class LogoutClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(30);
    }

    LogoutClickListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 执行渠道登出
     */
    private static void logoutAgent(final ChannelAgent channelAgent) {
        // Calls the agent's logout with an empty string; a null channelAgent throws
        // NullPointerException here.
        channelAgent.logout("");
    }

    @Override
    public native void onClick(View v);
}
