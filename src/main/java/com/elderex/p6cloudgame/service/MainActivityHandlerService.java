/*
 * Turns a failure code into a short toast on the main activity. Only the four codes below are
 * handled, and any other value is ignored. LineServerErrorRunnable passes MSG_UPDATE_LINE_FAILED
 * to MainActivity.sendToHandler.
 */
package com.elderex.p6cloudgame.service;

import android.os.Message;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.ToastUtil;

public class MainActivityHandlerService {

    public static final int MSG_DISPATCH_FAILED = 1;

    public static final int MSG_QUERY_ACCOUNT_INFO_FAILED = 2;

    public static final int MSG_QUERY_LINE_INFO_FAILED = 3;

    public static final int MSG_UPDATE_LINE_FAILED = 4;

    public static void processMsg(MainActivity activity, Message msg) {
        // The code is read from arg1, not from what.
        switch (msg.arg1) {
            case MSG_DISPATCH_FAILED:
                ToastUtil.makeText(activity, R.string.text_dispatch_game_failed, Toast.LENGTH_SHORT).show();
                break;

            case MSG_QUERY_ACCOUNT_INFO_FAILED:
                ToastUtil.makeText(activity, R.string.text_query_user_info_failed, Toast.LENGTH_SHORT).show();
                break;

            case MSG_QUERY_LINE_INFO_FAILED:
                ToastUtil.makeText(activity, R.string.text_query_line_info_failed, Toast.LENGTH_SHORT).show();
                break;

            case MSG_UPDATE_LINE_FAILED:
                ToastUtil.makeText(activity, R.string.text_update_line_failed, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }
}
