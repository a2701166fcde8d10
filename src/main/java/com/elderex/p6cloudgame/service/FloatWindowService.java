/*
 * Moves the app into a floating window backed by FloatWindowBackendService, first asking for the
 * draw-over-other-apps permission when it is missing. onFloatingWindow either opens a confirm
 * dialog that leads to the system overlay settings or binds directly, and onActivityResult handles
 * the return from those settings. Binding sends the task to the background. The window's close
 * button unbinds, finishes the activity and kills the process. isShown, bindActivity and
 * bindFloatWindowService are static and shared by all callers.
 */
package com.elderex.p6cloudgame.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.component.FloatWindowBackendService;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.multiplechannel.MultiChannelAgent;

public class FloatWindowService {

    private static final String LOG_TAG = TagUtil.buildTag("FloatWindowService");
    /**
     * True only while a bind has succeeded and unbindService has not yet undone it; it blocks a
     * second bind.
     */
    public static boolean isShown = false;
    private static Activity bindActivity = null;

    public static FloatWindowBackendService bindFloatWindowService;

    /**
     * One shared connection object; unbindService passes the same instance that bindService used.
     */
    private static ServiceConnection floatWindowServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the backend's MyBinder to reach the service instance.
            bindFloatWindowService = ((FloatWindowBackendService.MyBinder)binder).getService();
            bindFloatWindowService.setCloseBtnListener(new View.OnClickListener() {
                @Override
                public synchronized void onClick(View view) {
                    if (bindActivity != null) {
                        AudioEffectService.onPanelClose(bindActivity);
                        // Kept in a local variable because unbindService clears bindActivity
                        // before finish is called.
                        Activity activity = bindActivity;
                        FloatWindowService.unbindService(activity);
                        activity.finish();
                        MultiChannelAgent.getInstance().killProcess();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; the stored references and isShown stay as they are.
            LogUtil.w(LOG_TAG, "bind float window service disconnected");
        }
    };

    /**
     * Below Android M nothing happens; otherwise the overlay permission is checked again after
     * returning from the settings screen.
     */
    public static void onActivityResult(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                ToastUtil.makeText(activity, R.string.text_auth_fail, Toast.LENGTH_SHORT).show();
            } else {
                // The bind goes ahead only in line state 1, after a 500 ms delay on a Handler for
                // the calling thread's looper; in any other state a toast is shown and nothing is
                // bound.
                if (LineModel.getInstance().getLineState() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindFloatService(activity);
                        }
                    }, 500);
                } else {
                    ToastUtil.makeText(activity, "当前已不在排队中，本次小窗化取消", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static void onFloatingWindow(Dialog parentDialog, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                View view = DialogManagerService.getDialogView(activity, AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind, R.string.text_apply_floating_window_right,
                        new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                                // The settings screen is started for a result with request code
                                // 203.
                                activity.startActivityForResult(intent, 203);
                            }
                        }, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.makeText(activity, R.string.text_auth_fail, Toast.LENGTH_SHORT).show();
                            }
                        }, false, parentDialog));
                // Relabels the dialog's confirm button.
                Button okBtn = (Button) (view.findViewById(R.id.id_alter_btn));
                okBtn.setText(R.string.text_open_right_now);
            } else {
                bindFloatService(activity);
            }
        }
    }

    public static void bindFloatService(Activity activity) {
        if (!isShown) {
            bindActivity = activity;
            // isShown takes the result of bindService, so a failed bind leaves it false and keeps
            // the task in the foreground; BIND_AUTO_CREATE creates the service if it is not
            // running.
            isShown = activity.bindService(new Intent(activity, FloatWindowBackendService.class), floatWindowServiceConnection, Service.BIND_AUTO_CREATE);
            if (isShown) {
                activity.moveTaskToBack(true);
            }
        }
    }

    public static synchronized void unbindService(Activity activity) {
        // Does nothing unless the service has connected, an activity is recorded and a bind is
        // marked; afterwards all three are reset so that a new bind can start.
        if (bindFloatWindowService != null && bindActivity != null && isShown) {
            activity.unbindService(floatWindowServiceConnection);
            bindFloatWindowService = null;
            isShown = false;
            bindActivity = null;
        }
    }

    public static void updateLineState() {
        // Ignored until the service has connected.
        if (bindFloatWindowService != null) {
            bindFloatWindowService.updateLineState();
        }
    }
}
