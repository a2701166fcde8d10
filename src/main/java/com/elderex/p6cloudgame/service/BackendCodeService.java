/*
 * Turns integer result codes from the backend into reactions the user sees. loginLimitCodeProcess
 * handles two login-only codes itself and passes every other code to commonErrorCodeProcess, which
 * logs the code and picks one Runnable for it. Every reaction except success is posted with
 * Activity.runOnUiThread, so callers may be on any thread, and the Runnables show the toast or
 * dialog, log out, or leave.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.illusion.light.EffectUtil;

/**
 * Constants for backend return codes, plus the handlers that act on them.
 */
public class BackendCodeService {//返回码的解析等

    static {
        // Runs once when the class is initialized, which reading EXIT_LINE_CODE or calling a
        // static method triggers; the int constants are inlined, so reading them alone does not.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(57);
    }

    /**
     * These are compile-time constants, which lets them serve as switch case labels; 0 is the only
     * code that commonErrorCodeProcess gives no reaction.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NEED_LINE_UP = 1;
    public static final int CODE_USER_OFFLINE = 2;
    public static final int CODE_TOKEN_EXPIRED = 3;
    public static final int CODE_NO_FREE_TIME = 4;
    public static final int CODE_NODE_FULL = 5;
    public static final int CODE_OLD_TOKEN = 6;
    public static final int CODE_STOP_SERVER = 7;
    public static final int CODE_GM_CLOSE = 8;
    public static final int CODE_CLIENT_VERSION_INVALID = 9;
    public static final int CODE_SERVER_EXCEPTION = -3;
    public static final int CODE_LINE_INTERNAL_ERR = -4;
    public static final int CODE_DISPATCH_RESOURCE_ERR = -5;
    public static final int CODE_DISPATCH_PARAM_ERR = -6;
    public static final int CODE_DISPATCH_FILE_ERR = -7;
    public static final int CODE_GSDK_TOKEN_TIMEOUT = -2;
    public static final int CODE_LOGIN_EXPIRED = -1003;

    /**
     * A modifiable ArrayList of -4, -5, -6, -7 and 6; in the switch below the four negative codes
     * go to DispatchGameFailedRunnable and 6 goes to OldTokenRunnable.
     */
    public static final java.util.List<Integer> EXIT_LINE_CODE = new java.util.ArrayList<Integer>(
            java.util.Arrays.asList(CODE_LINE_INTERNAL_ERR, CODE_DISPATCH_RESOURCE_ERR, CODE_DISPATCH_PARAM_ERR, CODE_DISPATCH_FILE_ERR, CODE_OLD_TOKEN));

    private static final String LOG_TAG = TagUtil.buildTag("BackendCodeService");

    /**
     * The answers that keep a user from entering at login: a client too old to play must upgrade,
     * a stopped server lets nobody in. Every other code takes the common handling.
     */
    public static void loginLimitCodeProcess(Activity mActivity, int errCode, String errMsg) {
        // For 7 this path shows a dialog that cannot be cancelled and whose button finishes the
        // activity, not the StopServerExitRunnable that the common path would post.
        switch (errCode) {
            case CODE_CLIENT_VERSION_INVALID:
                mActivity.runOnUiThread(new LowVersionRunnable(mActivity));
                break;
            case CODE_STOP_SERVER:
                mActivity.runOnUiThread(new ServerStoppedRunnable(mActivity));
                break;
            default:
                // Login has no log id, so the warning written for it reads "logId: null".
                commonErrorCodeProcess(mActivity, errCode, errMsg, null);
                break;
        }
    }

    /**
     * 处理公共的错误码逻辑
     */
    public static void commonErrorCodeProcess(Activity mActivity, int errCode, String errMsg, String logId) {
        // Logged before the switch, so even code 0 is written to the log.
        LogUtil.w(LOG_TAG, "code: " + errCode + ", msg: " + errMsg + ", logId: " + logId);
        int toastMsgId;
        switch (errCode) {
            // Returning here also skips the toast posted after the switch.
            case CODE_SUCCESS:
                return;
            case CODE_TOKEN_EXPIRED:
            case CODE_GSDK_TOKEN_TIMEOUT:
            case CODE_LOGIN_EXPIRED:
                // The login is no longer valid: the user logs in again.
                mActivity.runOnUiThread(new TokenExpiredRunnable(mActivity));
                return;
            case CODE_GM_CLOSE:
                mActivity.runOnUiThread(new GmCloseExitRunnable(mActivity));
                return;
            case CODE_USER_OFFLINE:
                mActivity.runOnUiThread(new UserOfflineRunnable(mActivity));
                return;
            case CODE_NO_FREE_TIME:
                mActivity.runOnUiThread(new NoFreeTimeRunnable(mActivity));
                return;
            case CODE_OLD_TOKEN:
                mActivity.runOnUiThread(new OldTokenRunnable(mActivity));
                return;
            case CODE_STOP_SERVER:
                mActivity.runOnUiThread(new StopServerExitRunnable(mActivity));
                return;
            // This branch and the dispatch branch are the only ones that pass errCode on to their
            // Runnable.
            case CODE_SERVER_EXCEPTION:
                mActivity.runOnUiThread(new ServerExceptionRunnable(mActivity, errCode));
                return;
            case CODE_LINE_INTERNAL_ERR:
            case CODE_DISPATCH_RESOURCE_ERR:
            case CODE_DISPATCH_PARAM_ERR:
            case CODE_DISPATCH_FILE_ERR:
                mActivity.runOnUiThread(new DispatchGameFailedRunnable(mActivity, errCode));
                return;
            // Only 5 and codes with no case reach the toast: 5 picks text_node_line_full, while 1,
            // or 9 when it arrives from outside the login path, falls to default and shows
            // text_service_exception.
            case CODE_NODE_FULL:
                toastMsgId = R.string.text_node_line_full;
                break;
            default:
                toastMsgId = R.string.text_service_exception;
                break;
        }
        // Because every other branch returns early, each call posts at most one Runnable.
        mActivity.runOnUiThread(new ErrorCodeToastRunnable(mActivity, toastMsgId));
    }
}
