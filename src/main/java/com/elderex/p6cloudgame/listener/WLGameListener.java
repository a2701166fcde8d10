/*
 * Receives the cloud-game bridge's callbacks for one GameActivity and turns them into work on that
 * activity. The screen start, start error, statistics and keyed-data callbacks first run
 * checkActivityValid. When the activity is gone, finishing or destroyed, that check calls
 * WLExitGameUtil.exitGame, and the callback then stops. onExitGame clears the reference, so later
 * checked callbacks take that path. Screen start and start errors are posted to the UI thread, and
 * keyed game data is passed to ReceiveDataService. Several device, cursor and message callbacks
 * are left empty.
 */
package com.elderex.p6cloudgame.listener;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldanex.bridge.listener.WLCGListener;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.PerformanceReportService;
import com.elderex.p6cloudgame.service.ReceiveDataService;
import com.elderex.p6cloudgame.service.SendDataService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.WLExitGameUtil;
import com.illusion.light.EffectUtil;

/**
 * game data provided eldaNex
 */
public class WLGameListener implements WLCGListener {
    /**
     * The helper listener and runnables read this field through outer.gameActivity; onExitGame
     * sets it to null.
     */
    GameActivity gameActivity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(51);
    }

    public WLGameListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    private final String LOG_TAG = TagUtil.buildTag("WLGameListener");

    /**
     * The host shows the game.
     */
    public void startGameScreen() {
        if (!checkActivityValid()) {
            return;
        }
        // Copied into a local before posting, so the posted work keeps the activity even if
        // onExitGame clears the field in the meantime.
        GameActivity activity = gameActivity;
        activity.runOnUiThread(activity::onGameScreenStart);
    }

    public void startGameInfo(int ret, String msg) {
        LogUtil.i(LOG_TAG, String.format("startGameInfo, %d, %s", ret, msg));
    }

    /**
     * The host could not start the game: a toast with the code, and a dialog whose only way is
     * out of the game.
     */
    public void startGameError(int error, String netError, String msg) {
        String errMsg = String.format("startGameError, %d, %s, %s", error, netError, msg);
        LogUtil.e(LOG_TAG, errMsg);
        if (!checkActivityValid()) {
            return;
        }
        GameActivity activity = gameActivity;
        PostExceptionUtil.postException(activity, "startGameError", errMsg, null, "WLSDKException");
        // Two separate posts, queued in this order: the toast with the code first, then the error
        // dialog.
        activity.runOnUiThread(new WLGameStartFailToastRunnable(this, error));
        activity.runOnUiThread(() -> {
            // Closes the loading dialog whatever scene it was opened for, unlike
            // VersionUpgradeListener, which checks for scene 7.
            LoadingProgressDialog.close();
            AlertDialog dialog = AlertDialogUtil.showExitGameAlter(activity, activity.getString(R.string.text_title_remind),
                    String.format(activity.getString(R.string.text_start_game_error), error, msg), false);
            // The dialog's button is wired to WLGameExitClickListener, which calls the activity's
            // exitGame.
            DialogManagerService.getDialogView(activity, dialog).findViewById(R.id.id_alter_btn)
                    .setOnClickListener(new WLGameExitClickListener(this));
        });
    }

    /**
     * Synchronized on this listener, so callbacks from several threads run the check one at a
     * time. Each time an invalid activity is found, it calls WLExitGameUtil.exitGame again and
     * returns false.
     */
    private synchronized boolean checkActivityValid() {
        if (gameActivity == null || gameActivity.isFinishing() || gameActivity.isDestroyed()) {
            WLExitGameUtil.exitGame();
            LogUtil.i(LOG_TAG, "check GameActivity not valid, call WLCGConfig.exitGame()");
            return false;
        }

        return true;
    }

    @Override
    public void showGameStatisticsData(String jsonData) {
        if (!checkActivityValid()) {
            return;
        }
        
        // The fastjson ...Value getters read a missing field as 0, and the guards below decide
        // what a 0 means.
        JSONObject consoleObj = JSON.parseObject(jsonData);
        int netDelay = consoleObj.getIntValue("latency");
        // A latency of 0 or less, including a missing field, is shown as 999: latency -1 gives
        // 999, while 35 stays 35.
        if (netDelay <= 0) {
            netDelay = 999;
        }
        // Negative bandwidth and loss rate are clamped to 0; fps is passed on unchecked.
        int networkUsage = consoleObj.getIntValue("bandWidth");
        if (networkUsage < 0) {
            networkUsage = 0;
        }

        int fps = consoleObj.getIntValue("fps");

        float lossRate = consoleObj.getFloatValue("packetLossRate");
        if (lossRate < 0) {
            lossRate = 0;
        }

        // Copied and checked for null again, because onExitGame may clear the field after the
        // validity check.
        GameActivity activity = gameActivity;
        if (activity != null) {
            activity.updateNetworkState(netDelay, lossRate, networkUsage, fps);
            // Each statistics report also feeds the performance monitor and sends a ping info
            // request.
            PerformanceReportService.monitorReport(activity, consoleObj);
            SendDataService.sendPingInfoReq(activity);
        }

    }

    @Override
    public void onServerMessage(String[] messages) {

    }

    @Override
    public void OnGamePadVibration(int index, int type, int strength) {

    }

    @Override
    public void onCursorData(int mainScreen, String cursorID, int data) {
        LogUtil.i(LOG_TAG, String.format("onCursorData, %s, %s", cursorID, data));

    }

    @Override
    public void onCursorPos(int x, int y) {

    }

    /**
     * The game's keyed messages go to the message protocol.
     */
    @Override
    public void onGameDataWithKey(String key, byte[] data) {
        GameActivity activity = gameActivity;
        if (!checkActivityValid()) {
            return;
        }
        ReceiveDataService.dispatchByKey(activity, key, data);
    }

    @Override
    public void onGameData(byte[] data) {
        // Unkeyed data is only logged by its length; a null array would throw here.
        LogUtil.i(LOG_TAG, "receive no key data, data len:" + data.length);
    }

    /**
     * After this, every checked callback fails checkActivityValid and calls
     * WLExitGameUtil.exitGame instead of using the old activity.
     */
    public void onExitGame() {
        gameActivity = null;
    }

    @Override
    public void onVirtualConnect(int interfaceType, String deviceDesc, String deviceInfo) {

    }

    @Override
    public void onVirtualDisConnect(int interfaceType, String deviceDesc, String deviceInfo) {

    }

    @Override
    public void onVirtualGamePadAxisEvent(int deviceId, int index, int type, int leftRight) {

    }

    @Override
    public void onVirtualGamePadOnkKey(int deviceId, int type, int code) {

    }

    @Override
    public void onGamePadSwitchMouse(boolean isVirtualPadAHack, String mouseName) {

    }

    @Override
    public void onWechatVirtualQrData(String base64str) {

    }

    @Override
    public void showConfigView() {
        LogUtil.i(LOG_TAG, String.format("showConfigView"));
    }

    @Override
    public void videoCodecError(String errorMsg) {
        // Only a null activity is skipped here, so an activity that is finishing still gets the
        // codec error reported.
        GameActivity activity = gameActivity;
        if (activity == null) {
            return;
        }

        String msg = String.format("videoCodecError,%s", errorMsg);
        LogUtil.e(LOG_TAG, msg);
        PostExceptionUtil.postException(activity, "videoCodecError", msg, null, "WLSDKException");
    }
}
