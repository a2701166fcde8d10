/*
 * Receives the answer to the privacy prompt that MainActivity opens when the agreement is not yet
 * accepted: acceptance starts SDK initialization, refusal finishes the activity.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.lannorio.channel.ChannelAgent;
import com.illusion.light.EffectUtil;
import com.lannorio.channel.PrivacyListener;

class PrivacyProtectionListener implements PrivacyListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(37);
    }

    PrivacyProtectionListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailed(boolean isGrant) {
        // Without the privacy agreement the SDK may not start, so the app closes.
        LogUtil.w(MainActivity.logTag(), "privacy agreement refused, isGrant: " + isGrant);
        activity.finish();
    }

    @Override
    public void onSuccess(boolean isGrant) {
        // A new GsdkInitializeListener is made here rather than reusing MainActivity's stored one;
        // both act on the same activity.
        ChannelAgent.getInstance().initialize(new GsdkInitializeListener(activity));
    }
}
