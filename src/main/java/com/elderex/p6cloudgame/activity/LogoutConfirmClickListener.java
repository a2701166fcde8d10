/*
 * Handles the confirm button of the logout dialog by logging the channel agent out; this listener
 * clears no local account state itself.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelAgent;

class LogoutConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(28);
    }

    LogoutConfirmClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    private static void logoutChannel(final ChannelAgent agent) {
        // Passes an empty string, as MainActivity.logoutChannel does.
        agent.logout("");
    }

    @Override
    public void onClick(View v) {
        logoutChannel(ChannelAgent.getInstance());
    }
}
