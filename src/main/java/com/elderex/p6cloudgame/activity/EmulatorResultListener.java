/*
 * Receives the analytics agent's emulator check and acts only when the check succeeded and
 * reported an emulator, by showing a reminder dialog.
 */
package com.elderex.p6cloudgame.activity;

import android.app.AlertDialog;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.analytics.EmulatorListener;

class EmulatorResultListener implements EmulatorListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(32);
    }

    EmulatorResultListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onEmulatorResult(boolean result, boolean isEmulator, String msg) {
        // A failed check is treated like a real device, so nothing is shown and play stays open.
        if (!result || !isEmulator) {
            return;
        }
        // Emulators cannot play: the only button closes the app.
        AlertDialog dialog = AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind,
                R.string.text_emulator_not_support, new EmulatorExitClickListener(this), false, null);
        // Not cancelable, so neither back nor a tap outside the dialog can close it.
        dialog.setCancelable(false);
    }
}
