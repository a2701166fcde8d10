/*
 * Handles the leave-line button and the close icon of the line dialog. After the click sound it
 * asks for confirmation over the line dialog. LineService keeps that confirm dialog so closeLine
 * can dismiss it along with the line dialog. ExitLineConfirmClickListener, which receives this
 * listener, handles the answer.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.illusion.light.EffectUtil;

final class ExitLineClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LineModel lineModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(122);
    }

    ExitLineClickListener(final MainActivity activity, final LineModel lineModel) {
        super();
        this.activity = activity;
        this.lineModel = lineModel;
    }

    @Override
    public void onClick(final View view) {
        AudioEffectService.onButtonClick(activity);
        // Asked over the line dialog, which stays behind it.
        LineService.setExitLineDialog(AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind,
                R.string.text_exit_line_confirm, new ExitLineConfirmClickListener(this), true, null, false, LineService.lineDialog()));
    }
}
