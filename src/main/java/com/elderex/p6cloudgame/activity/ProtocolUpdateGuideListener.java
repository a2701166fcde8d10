/*
 * Receives the outcome of the agreement update guide that checkPrivateUpdate opens. An accepted
 * update is recorded with the protocol agent; otherwise a reminder dialog appears whose confirm
 * button goes to ProtocolUpdateConfirmClickListener.
 */
package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.lannorio.userprotocol.UserProtocolAgent;
import com.illusion.light.EffectUtil;
import com.lannorio.userprotocol.UpdateGuideListener;

class ProtocolUpdateGuideListener implements UpdateGuideListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(30);
    }

    ProtocolUpdateGuideListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(boolean bIsNeedShow, boolean bIsProtocalAllowed) {
        if (bIsProtocalAllowed) {
            UserProtocolAgent.getInstance().setUserHasAgreedProtocolsUpdate();
            // Returning here keeps the reminder from appearing after an accepted update.
            return;
        }
        // The updated agreement must be accepted before playing; confirming shows it again.
        AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind, R.string.text_protocol_update_required,
                new ProtocolUpdateConfirmClickListener(this), false, null);
    }
}
