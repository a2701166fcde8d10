/*
 * Watches the remaining play time and decides what to tell the user. Each call to
 * checkLeftTimeEnough maps the minutes left to a reminder level. It replaces the shared Timer only
 * when that level changes or no timer exists, and it ends the game once no time is left. The
 * reminder tasks run on the Timer thread and call remindLeftTime, which moves the toast onto the
 * UI thread. monitorTimer and monitorLevel are changed only inside the class-locked synchronized
 * methods. checkRemainTimeAndStartGame either starts at once or shows a dialog whose listeners
 * start the game, open purchase or just close.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.TimeUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;

public class LeftTimeService {
    // 注册本类的 native 方法，须在其余静态初始化之前执行
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(106);
    }

    private static final String LOG_TAG = TagUtil.buildTag(LeftTimeService.class.getSimpleName());
    // 剩余时间阈值/分钟
    private static final int LEFT_TIME_THRESHOLD_1 = 12 * 60; // 12小时
    private static final int LEFT_TIME_THRESHOLD_2 = 1 * 60; // 1小时
    // 剩余时间阈值提示间隔/秒
    private static final int THRESHOLD_1_INTERVAL = 30 * 60; // 30分钟
    private static final int THRESHOLD_2_INTERVAL = 1 * 60;  // 1分钟
    private static final int LEFT_TIME_REMAIN_THRESHOLD = 10;
    /**
     * Null whenever no reminder is scheduled. A cancelled Timer cannot take new tasks, so each
     * level change creates a new one.
     */
    private static Timer monitorTimer = null;
    /**
     * The threshold the reminders run for: 0 none, 1 under LEFT_TIME_THRESHOLD_1, 2 under
     * LEFT_TIME_THRESHOLD_2.
     */
    private static int monitorLevel = 0;

    /**
     * While playing: no time left ends the game; under 12 hours the time left is told every 30
     * minutes, under one hour every minute.
     */
    public static synchronized void checkLeftTimeEnough(final GameActivity activity, final PlayTimeModel playTimeModel) {
        int leftTime = playTimeModel.getTotalLeftTime();
        // Zero or negative time stops the reminders first, then runs the end of game on the UI
        // thread.
        if (leftTime <= 0) {
            cancelTimer();
            activity.runOnUiThread(new LeftTimeOverRunnable(activity));
            return;
        }
        // For example, 800 minutes gives level 0, 90 gives 1 and 45 gives 2. The bounds are
        // inclusive, so 720 gives 1 and 60 gives 2.
        int level = leftTime <= LEFT_TIME_THRESHOLD_2 ? 2 : leftTime <= LEFT_TIME_THRESHOLD_1 ? 1 : 0;
        // Keeping the running timer avoids a restart. A restart would toast again at once, because
        // each schedule starts with delay 0.
        if (level == monitorLevel && monitorTimer != null) {
            return;
        }
        // cancelTimer resets monitorLevel to 0, so the new level must be assigned after it.
        cancelTimer();
        monitorLevel = level;
        // At level 0 no timer is made, so monitorTimer stays null. Every later call at level 0
        // then passes the check above and runs cancelTimer again without effect.
        if (level == 1) {
            monitorTimer = new Timer();
            // The first reminder fires immediately, then every 30 × 60 × 1000 = 1,800,000 ms. The
            // long literal keeps the product in long arithmetic.
            monitorTimer.schedule(new FirstThresholdRemindTask(activity), 0, THRESHOLD_1_INTERVAL * 1000L);
        } else if (level == 2) {
            monitorTimer = new Timer();
            monitorTimer.schedule(new SecondThresholdRemindTask(activity), 0, THRESHOLD_2_INTERVAL * 1000L);
        }
    }

    /**
     * Tells the time left in a toast (from any thread).
     */
    static void remindLeftTime(GameActivity activity) {
        // The minutes are read from AccountModel at each tick, not from the PlayTimeModel passed
        // to checkLeftTimeEnough.
        String text = String.format(activity.getString(R.string.text_left_time_remind),
                TimeUtil.getLeftTimeStr(AccountModel.getInstance().getTotalLeftTime()));
        // The caller may be the Timer thread, so the toast is built and shown on the UI thread.
        activity.runOnUiThread(() -> ToastUtil.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Before the start: with no time left the user is asked to charge and nothing starts; with
     * less than LEFT_TIME_REMAIN_THRESHOLD minutes the user chooses to go on or charge.
     */
    public static void checkRemainTimeAndStartGame(final MainActivity activity, int leftTime) {
        // The comparison is strict: 11 minutes starts at once, while 10 shows the dialog.
        if (leftTime > LEFT_TIME_REMAIN_THRESHOLD) {
            activity.startGameAfterCheck();
            return;
        }
        AlertDialog dialog = DialogManagerService.createBaseDialog(activity, R.layout.dialog_common_alter,
                AlertDialogUtil.DialogAnimType.ALTER_DIALOG, true, false, null);
        View view = DialogManagerService.getDialogView(activity, dialog);
        ((TextView) view.findViewById(R.id.id_record_title)).setText(R.string.text_title_remind);
        TextView content = view.findViewById(R.id.id_text_alter_content);
        Button confirmBtn = view.findViewById(R.id.id_alter_btn);
        Button chargeBtn = view.findViewById(R.id.id_alter_btn2);
        // With no time left, only the first button is set, and it leads to purchase. The second
        // button is not touched here, so it keeps what the layout gives it.
        if (leftTime <= 0) {
            content.setText(R.string.text_no_time_left);
            confirmBtn.setText(R.string.text_open_right_now);
            confirmBtn.setOnClickListener(new LeftTimePurchaseClickListener(dialog, activity));
        } else {
            // The minutes are formatted into the message; for example, 5 fills the string's
            // placeholder with 5.
            content.setText(String.format(activity.getString(R.string.text_little_time_left), leftTime));
            confirmBtn.setText(R.string.text_continue_game);
            confirmBtn.setOnClickListener(new LeftTimeStartGameClickListener(dialog, activity));
            chargeBtn.setText(R.string.text_open_right_now);
            chargeBtn.setVisibility(View.VISIBLE);
            chargeBtn.setOnClickListener(new LeftTimePurchaseClickListener(dialog, activity));
        }
        // Closing only dismisses the dialog, so the game does not start.
        view.findViewById(R.id.id_btn_close).setOnClickListener(new LeftTimeCloseClickListener(dialog));
    }

    /**
     * Stops the reminders and resets the level, so the next checkLeftTimeEnough schedules again
     * even for the same level. purge drops the cancelled tasks from the timer's queue.
     */
    public static synchronized void cancelTimer() {
        monitorLevel = 0;
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer.purge();
            monitorTimer = null;
        }
    }

}
