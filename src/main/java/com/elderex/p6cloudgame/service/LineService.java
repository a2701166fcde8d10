package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.utils.KeepScreenUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;

/**
 * Holder for the queue dialogs and timers. All of its state is static, so the process has one
 * shared set.
 */
public class LineService {

    private static final String LOG_TAG;

    private static final int AUTO_EXIT_GAME_SECONDS = 30;

    private static AlertDialog lineDialog;
    private static AlertDialog exitLineDialog;
    private static Timer updateLineTimer;
    private static Timer backLineTimer;

    static {
        // Runs first in the static initializer, before LOG_TAG is set.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(113);
        LOG_TAG = TagUtil.buildTag("LineService");
    }

    public LineService() {
    }

    // Accessors for the companion classes
    static String access$000() {
        return LOG_TAG;
    }

    static void access$100(Activity activity, boolean disableKeepScreen) {
        closePossible(activity, disableKeepScreen);
    }

    static void access$200(MainActivity activity, String nodeId, JSONObject jsonObject) {
        showEnterGameDialog(activity, nodeId, jsonObject);
    }

    /**
     * Stores the dialog as exitLineDialog and returns it, so one expression can both assign and
     * use it.
     */
    static AlertDialog access$302(AlertDialog dialog) {
        exitLineDialog = dialog;
        return dialog;
    }

    static AlertDialog access$400() {
        return lineDialog;
    }

    public static native void showLineDialog(JSONObject result, NodeModel.NodeInfo nodeInfo, MainActivity activity);

    public static native String formatLineInfo(int currentPos, int totalSize);

    public static native void onResume(MainActivity activity);

    public static native void onStop(MainActivity activity);

    private static native void showEnterGameDialog(final MainActivity activity, final String nodeId, final JSONObject jsonObject);

    public static native void closePossible(Activity activity);

    /**
     * Synchronized on the class, so two callers cannot interleave the teardown. Each step sets its
     * field to null, so a second call only repeats the keep-screen step.
     */
    private static synchronized void closePossible(Activity activity, boolean keepScreen) {
        if (updateLineTimer != null) {
            // A cancelled Timer cannot take new tasks. Setting the field to null makes the next
            // session build a fresh one.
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

        // Despite the parameter name, true turns keep-screen off. False leaves it unchanged.
        if (keepScreen) {
            KeepScreenUtil.disableKeepScreen(activity);
        }
    }
}
