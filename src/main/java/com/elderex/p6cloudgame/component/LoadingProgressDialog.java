/*
 * Keeps at most one loading dialog on screen, tracked in static state that the synchronized static
 * methods and the timer tasks share under the class lock. show replaces any current dialog,
 * inflates a spinner layout, hands the dialog to DialogManagerService, starts the rotation, arms
 * an optional timeout and records the new instance and its scene. close removes it, but unless
 * forced it first waits until the dialog has been visible for MIN_SHOW_TIME_MS.
 */
package com.elderex.p6cloudgame.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.listener.BackForbiddenListener;
import com.elderex.p6cloudgame.listener.LoadingProgressTimeoutListener;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoadingProgressDialog extends AlertDialog {
    /**
     * Set by show and cleared by close; null when no loading dialog is recorded.
     */
    private static LoadingProgressDialog instance;
    /**
     * Timeout timer of the current instance; show and close both cancel it, so at most one timeout
     * is pending.
     */
    private static Timer timer;

    //minimum time the dialog stays shown before a non-forced close takes effect
    private static final long MIN_SHOW_TIME_MS = 300;
    private long startTime;
    private Activity activity;

    /**
     * Scene codes stored in loadingScene and matched by isShowScene; loadingScene stays 0 until
     * show sets it.
     */
    public static final int LOADING_NOTICE = 1;
    public static final int LOADING_NETWORK_DETECT = 2;
    public static final int LOADING_START_GAME = 3;
    public static final int LOADING_RECONNECT = 4;
    public static final int LOADING_GAME_DISPATCH_NODE = 5;
    public static final int LOADING_ACCOUNT_INFO = 6;
    public static final int LOADING_CHECK_UPGRADE = 7;
    public static final int LOADING_RESTART_GAME = 8;
    private int loadingScene = 0;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Shows a dialog that is not cancelable, with no timeout, no dialog info and no timeout
     * listener.
     */
    public static void show(Activity activity, int resourceId, int loadingScene) {
        show(activity, resourceId, loadingScene, false, 0, null, null);
    }

    public static synchronized void show(Activity activity, int resourceId, int loadingScene,
                                         boolean cancelable, int timeout, HashMap<String, String> dialogInfo, LoadingProgressTimeoutListener listener) {

        // A new show replaces the current dialog at once, without the minimum show time that close
        // applies.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }

        LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
        View view = null;

        // cancelable picks the full-screen layout and is passed to addDialog for both of its
        // boolean parameters.
        if (cancelable) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress_full_screen, null);
            dialog.setView(view);
        }else{
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
            dialog.setView(view);
        }
        DialogManagerService.addDialog(activity, dialog, view, AlertDialogUtil.DialogAnimType.TIPS_DIALOG,
                cancelable, cancelable, dialogInfo);

        TextView loadingMsg = (TextView) view.findViewById(R.id.id_loading_msg);
        if (resourceId == 0) {
            loadingMsg.setVisibility(View.GONE);
        } else {
            loadingMsg.setVisibility(View.VISIBLE);
            loadingMsg.setText(activity.getResources().getString(resourceId));
        }

        // 旋转圆形组件的动画
        ImageView progressImg = (ImageView) view.findViewById(R.id.id_img_progress);
        Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.loading_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        progressImg.startAnimation(rotateAnim);

        //add timeout cancel
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // timeout is in milliseconds, and zero or less arms nothing. The task runs on the Timer's
        // own thread, and the listener is called there after the lock is released.
        if (timeout > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (LoadingProgressDialog.class) {
                        // show holds the class lock until it has stored the new instance, so even
                        // a very short timeout waits here and then sees its own dialog; a task
                        // left from an older dialog returns.
                        if (instance != dialog) {
                            return;
                        }
                        // Java monitors are reentrant, so calling the synchronized close while
                        // holding the lock does not deadlock.
                        close();
                    }
                    if (listener != null)
                        listener.onTimeOut();
                }
            }, timeout);
        }

        //keep the back key from closing the loading dialog
        dialog.setOnKeyListener(new BackForbiddenListener());

        LoadingProgressDialog.instance = dialog;
        LoadingProgressDialog.instance.activity = activity;
        LoadingProgressDialog.instance.loadingScene = loadingScene;
        LoadingProgressDialog.instance.startTime = System.currentTimeMillis();
    }

    public static void close() {
        close(false);
    }

    /**
     * With cancelNow true the dialog is removed and dismissed at once; otherwise a dialog visible
     * for less than MIN_SHOW_TIME_MS is only scheduled for a later close.
     */
    public static synchronized void close(boolean cancelNow) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (LoadingProgressDialog.instance != null) {
            if (cancelNow) {
                DialogManagerService.removeDialogInWaitingList(instance.activity, instance);
                if (LoadingProgressDialog.instance != null) {
                    LoadingProgressDialog.instance.dismiss();
                    LoadingProgressDialog.instance = null;
                }
            }else{
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - LoadingProgressDialog.instance.startTime;

                // A close that comes too soon is retried later. Closed at 100 ms, it retries after
                // 300 + 10 - 100 = 210 ms, which is 310 ms after show and safely past the limit.
                // The retry uses its own Timer, so later calls do not cancel it. When it runs, it
                // closes the dialog only if that dialog is still the current one.
                if (duration < MIN_SHOW_TIME_MS) {
                    final LoadingProgressDialog pending = LoadingProgressDialog.instance;
                    final Timer retryTimer = new Timer();
                    retryTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling from inside its own task lets this one-shot Timer's
                            // thread end after the run.
                            retryTimer.cancel();
                            synchronized (LoadingProgressDialog.class) {
                                if (LoadingProgressDialog.instance == pending) {
                                    close();
                                }
                            }
                        }
                    }, MIN_SHOW_TIME_MS + 10 - duration);
                } else {
                    DialogManagerService.removeDialogInWaitingList(instance.activity, instance);
                    if (LoadingProgressDialog.instance != null) {
                        LoadingProgressDialog.instance.dismiss();
                        LoadingProgressDialog.instance = null;
                    }
                }
            }
        }
    }

    /**
     * Stays true during a deferred close until the retry actually clears instance.
     */
    public static boolean isShow(){
        return instance != null;
    }

    public static boolean isShowScene(int scene) {
        return instance != null && instance.loadingScene == scene;
    }

}
