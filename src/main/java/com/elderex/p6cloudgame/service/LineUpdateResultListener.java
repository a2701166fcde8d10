/*
 * Receives the outcome of one position ask made by LineUpdateTask. Each callback that changes the
 * line first writes the result into the shared LineModel on the calling thread. It then posts a
 * runnable to the UI thread for the views, so the model already holds the result when the runnable
 * runs. Through the task field the listener reaches the activity, the model and the dialog's text
 * views.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.listener.LineUpdateListener;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

/**
 * 排队进度更新回调
 */
class LineUpdateResultListener implements LineUpdateListener {
    final LineUpdateTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(115);
    }

    LineUpdateResultListener(final LineUpdateTask task) {
        super();
        this.task = task;
    }

    @Override
    public void update(final int currentPos, final int totalSize, final int waitTime) {
        LineModel lineModel = task.lineModel;
        lineModel.setCurrentPos(currentPos);
        lineModel.setTotalSize(totalSize);
        lineModel.setWaitTime(waitTime);
        // The numbers are passed to the runnable as its own fields, so it shows this reply even if
        // a later reply changes the model first.
        task.activity.runOnUiThread(new LinePositionRunnable(this, currentPos, totalSize, waitTime));
    }

    @Override
    public void onEndLine(JSONObject jsonObject) {
        // Marking success here lets LineStateWatchTask, if it is running, see the new state and
        // bring the main screen back.
        task.lineModel.lineSuccess();
        task.activity.runOnUiThread(new LineEndRunnable(this, jsonObject));
    }

    @Override
    public void onNotFound() {
        LogUtil.w(LineService.logTag(), "not in line any more");
        task.lineModel.lineFail(R.string.text_line_fail);
        task.activity.runOnUiThread(new LineFailRunnable(this));
    }

    @Override
    public void onNetError() {
        // A few failed asks in a row end the wait.
        if (task.lineModel.addErrorCount() > LineModel.ERROR_THRESHOLD) {
            task.lineModel.lineFail(R.string.text_update_line_failed);
            task.activity.runOnUiThread(new LineNetErrorRunnable(this));
        }
    }

    @Override
    public void onServerError() {
        // A server error only leads to the update-failed toast of MainActivityHandlerService.
        // Unlike a net error, the line state is left alone and the timer keeps asking.
        task.activity.runOnUiThread(new LineServerErrorRunnable(this));
    }

    @Override
    public void onExitLineError(int code) {
        // The fail message (a string resource) is what the floating window shows.
        task.lineModel.lineFail(R.string.text_dispatch_game_failed);
        task.activity.runOnUiThread(new LineFailRunnable(this));
    }
}
