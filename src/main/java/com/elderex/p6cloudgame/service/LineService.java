/*
 * Runs the queue for a game node. showLineDialog stores the first position reply in the shared
 * LineModel, shows the line dialog, and starts a timer that asks the backend for the position
 * every two seconds. When the turn comes, showEnterGameDialog puts a dialog with a 30-second
 * countdown into the same fields. The static fields hold the live dialog, the leave confirmation
 * and two timers, and closePossible cancels and clears all of them. onStop and onResume start and
 * stop a watch timer while the activity is in the background. The methods that change these
 * fields, except setExitLineDialog, are synchronized on the class.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.KeepScreenUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.illusion.light.EffectUtil;

import java.util.Locale;
import java.util.Timer;

public class LineService {

    /**
     * Set in the static block through TagUtil; the helper classes read it through logTag.
     */
    private static final String LOG_TAG;

    /**
     * Seconds the user has to answer the turn dialog. It is also the first value of the give-up
     * button's tag, which EnterGameCountdownTask counts down.
     */
    private static final int AUTO_EXIT_GAME_SECONDS = 30;

    /**
     * The dialog now on screen for the line. It is the line dialog, or after the turn the
     * enter-game dialog, which replaces it in this field.
     */
    private static AlertDialog lineDialog;
    /**
     * The leave-line confirmation shown over lineDialog. It is kept here so closePossible can
     * dismiss it too.
     */
    private static AlertDialog exitLineDialog;
    /**
     * Timer of the current dialog. It runs the position asks while in line, and the countdown once
     * the turn has come.
     */
    private static Timer updateLineTimer;
    /**
     * Runs LineStateWatchTask while the activity is stopped. It is null when no watch runs, and
     * onStop relies on that to start only one watch.
     */
    private static Timer backLineTimer;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(113);
        LOG_TAG = TagUtil.buildTag("LineService");
    }

    public LineService() {
    }

    // Accessors for the helper classes
    static String logTag() {
        return LOG_TAG;
    }

    static void closeLine(Activity activity, boolean disableKeepScreen) {
        closePossible(activity, disableKeepScreen);
    }

    static void openEnterGameDialog(MainActivity activity, String nodeId, JSONObject jsonObject) {
        showEnterGameDialog(activity, nodeId, jsonObject);
    }

    static AlertDialog setExitLineDialog(AlertDialog dialog) {
        exitLineDialog = dialog;
        return dialog;
    }

    static AlertDialog lineDialog() {
        return lineDialog;
    }

    /**
     * Milliseconds between two asks for the line position.
     */
    private static final int LINE_UPDATE_INTERVAL_MS = 2000;

    /**
     * The line dialog: the position in line and the wait, updated from the backend until the
     * user's turn comes; the user may leave the line or wait in the floating window.
     */
    public static synchronized void showLineDialog(JSONObject result, NodeModel.NodeInfo nodeInfo, MainActivity activity) {
        // Tears down any earlier dialogs and timers first. False leaves keep-screen as it is,
        // because this method turns it on again just below.
        closePossible(activity, false);
        LineModel lineModel = LineModel.getInstance();
        lineModel.setLineState(LineModel.LINE_STATE_IN_LINE);
        // fastjson getIntValue gives 0 for a missing key, so a reply without these keys shows 0/0
        // and a zero wait.
        lineModel.setCurrentPos(result.getIntValue("currentPos"));
        lineModel.setTotalSize(result.getIntValue("totalSize"));
        lineModel.setWaitTime(result.getIntValue("waitTime"));
        KeepScreenUtil.enableKeepScreen(activity);

        lineDialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter,
                AlertDialogUtil.DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, lineDialog);
        String title = activity.getString(R.string.text_lining);
        ((TextView) view.findViewById(R.id.id_record_title)).setText(nodeInfo == null ? title : nodeInfo.nodeName + " " + title);
        TextView currLineText = view.findViewById(R.id.id_text_alter_content);
        TextView waitTimeText = view.findViewById(R.id.id_text_alter_content3);
        currLineText.setText(formatLineInfo(lineModel.getCurrentPos(), lineModel.getTotalSize()));
        waitTimeText.setText(TimeUtil.formatWaitTime(lineModel.getWaitTime()));
        waitTimeText.setVisibility(View.VISIBLE);
        Button floatBtn = view.findViewById(R.id.id_alter_btn);
        floatBtn.setText(R.string.text_line_in_float_window);
        floatBtn.setOnClickListener(new LineFloatClickListener(activity));
        Button exitBtn = view.findViewById(R.id.id_alter_btn2);
        exitBtn.setText(R.string.text_exit_line);
        exitBtn.setVisibility(View.VISIBLE);
        exitBtn.setOnClickListener(new ExitLineClickListener(activity, lineModel));
        // The close icon does the same as the leave button: both ask for confirmation before
        // leaving.
        view.findViewById(R.id.id_btn_close).setOnClickListener(new ExitLineClickListener(activity, lineModel));
        // Cancelling the dialog, unlike the buttons, leaves the line at once without a
        // confirmation.
        lineDialog.setOnCancelListener(new LineDialogCancelListener(activity, lineModel));

        // Each dialog gets a new Timer, since closePossible above has already cancelled and
        // cleared the old one. The first ask comes after 2000 ms and then every 2000 ms after the
        // previous run, with one backend ask per run.
        updateLineTimer = new Timer();
        updateLineTimer.schedule(new LineUpdateTask(activity, lineModel, currLineText, waitTimeText, nodeInfo),
                LINE_UPDATE_INTERVAL_MS, LINE_UPDATE_INTERVAL_MS);
    }

    public static String formatLineInfo(int currentPos, int totalSize) {
        // Locale.ROOT keeps plain ASCII digits whatever the device language is; for example, 3 and
        // 10 give "3/10".
        return String.format(Locale.ROOT, "%d/%d", currentPos, totalSize);
    }

    /**
     * Back on the main screen the floating window closes: the dialogs show the line again.
     */
    public static synchronized void onResume(MainActivity activity) {
        // Ends the watch started by onStop. Setting the field to null lets the next onStop start a
        // new one.
        if (backLineTimer != null) {
            backLineTimer.cancel();
            backLineTimer.purge();
            backLineTimer = null;
        }
        FloatWindowService.unbindService(activity);
    }

    /**
     * While the user waits away from the main screen, the screen comes back when the turn comes.
     */
    public static synchronized void onStop(MainActivity activity) {
        LineModel lineModel = LineModel.getInstance();
        // A watch starts only while the user is in line, and only one at a time; an onStop while
        // the timer exists starts nothing. The first check runs after one second, then once a
        // second.
        if (lineModel.getLineState() == LineModel.LINE_STATE_IN_LINE && backLineTimer == null) {
            backLineTimer = new Timer();
            backLineTimer.schedule(new LineStateWatchTask(lineModel, activity), 1000, 1000);
        }
    }

    /**
     * The user's turn: the game can be entered now; without an answer the place is given up after
     * AUTO_EXIT_GAME_SECONDS.
     */
    private static synchronized void showEnterGameDialog(final MainActivity activity, final String nodeId, final JSONObject jsonObject) {
        LineModel lineModel = LineModel.getInstance();
        // One timer is shared by the countdown and every listener of this dialog, so any of them
        // can stop the countdown by cancelling it.
        Timer timer = new Timer();
        AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter,
                AlertDialogUtil.DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, dialog);
        ((TextView) view.findViewById(R.id.id_record_title)).setText(R.string.text_line_success);
        ((TextView) view.findViewById(R.id.id_text_alter_content)).setText(R.string.text_enter_game_content);
        Button enterBtn = view.findViewById(R.id.id_alter_btn);
        enterBtn.setText(R.string.text_enter_game);
        enterBtn.setOnClickListener(new EnterGameClickListener(activity, timer, dialog, lineModel, jsonObject, nodeId));
        Button exitBtn = view.findViewById(R.id.id_alter_btn2);
        exitBtn.setText(String.format(activity.getString(R.string.text_exit_line_with_second), AUTO_EXIT_GAME_SECONDS));
        // The tag holds the seconds left. Each second EnterGameCountdownTask reads it, lowers it
        // by one and shows it (30, 29, … 0), and gives the place up on the tick after the button
        // shows 0.
        exitBtn.setTag(AUTO_EXIT_GAME_SECONDS);
        exitBtn.setVisibility(View.VISIBLE);
        exitBtn.setOnClickListener(new GiveUpEnterGameClickListener(timer, dialog, activity, lineModel));
        view.findViewById(R.id.id_btn_close).setOnClickListener(new GiveUpEnterGameClickListener(timer, dialog, activity, lineModel));
        dialog.setOnCancelListener(new EnterGameDialogCancelListener(timer, dialog, activity, lineModel));
        // Stored in the shared fields so closePossible, called by the enter and give-up listeners,
        // dismisses this dialog and cancels its countdown.
        lineDialog = dialog;
        updateLineTimer = timer;
        timer.schedule(new EnterGameCountdownTask(exitBtn, lineModel, activity, timer, dialog), 1000, 1000);
    }

    /**
     * Public teardown that also turns keep-screen off.
     */
    public static void closePossible(Activity activity) {
        closePossible(activity, true);
    }

    private static synchronized void closePossible(Activity activity, boolean disableKeepScreen) {
        // Each resource is cancelled and its field set to null, so a repeated call does nothing
        // more and the next show starts from empty fields.
        if (updateLineTimer != null) {
            updateLineTimer.cancel();
            updateLineTimer.purge();
            updateLineTimer = null;
        }

        if (lineDialog != null) {
            lineDialog.dismiss();
            lineDialog = null;
        }

        if (exitLineDialog != null) {
            exitLineDialog.dismiss();
            exitLineDialog = null;
        }

        if (backLineTimer != null) {
            backLineTimer.cancel();
            backLineTimer.purge();
            backLineTimer = null;
        }

        // False leaves keep-screen unchanged.
        if (disableKeepScreen) {
            KeepScreenUtil.disableKeepScreen(activity);
        }
    }
}
