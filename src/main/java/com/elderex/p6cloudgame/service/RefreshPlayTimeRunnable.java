/*
 * Carries a PlayTimeModel from a GetPlayTimeTask to that task's GameActivity. The refresh is
 * skipped while the activity is finishing, so a late answer is not drawn on a closing screen.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.illusion.light.EffectUtil;

// 处理游戏时长结果
class RefreshPlayTimeRunnable implements Runnable {
    final GetPlayTimeTask task;
    final PlayTimeModel playTimeModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(94);
    }

    RefreshPlayTimeRunnable(GetPlayTimeTask getPlayTimeTask, PlayTimeModel playTimeModel) {
        this.task = getPlayTimeTask;
        this.playTimeModel = playTimeModel;
    }

    @Override
    public void run() {
        if (!task.gameActivity.isFinishing()) {
            task.gameActivity.refreshPlayTime(playTimeModel);
        }
    }
}
