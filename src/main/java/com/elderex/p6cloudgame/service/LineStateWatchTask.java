/*
 * Polls the shared LineModel once a second while the main activity is stopped. When the state
 * leaves in-line, the task cancels itself. Only on success does it post ReturnToMainRunnable to
 * bring the main screen back; a failed line just ends the watch.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

import java.util.TimerTask;

final class LineStateWatchTask extends TimerTask {
    final LineModel lineModel;
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(125);
    }

    LineStateWatchTask(final LineModel lineModel, final MainActivity activity) {
        super();
        this.lineModel = lineModel;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (lineModel.getLineState() != LineModel.LINE_STATE_IN_LINE) {
            // This cancels only this task. The Timer in LineService.backLineTimer stays set until
            // onResume or closePossible cancels it.
            cancel();
            if (lineModel.getLineState() == LineModel.LINE_STATE_LINE_SUCCESS) {
                activity.runOnUiThread(new ReturnToMainRunnable(this));
            }
        }
    }
}
