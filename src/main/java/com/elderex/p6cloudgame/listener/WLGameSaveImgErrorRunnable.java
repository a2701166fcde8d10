/*
 * Runnable that reports an image-save failure and shows the user a toast for it. Every code is
 * first posted as a WLSDKException together with the JSON's errorMsg. Four known codes map to
 * their own message strings, and any other code is formatted into a default message. It reads the
 * activity through the outer listener on each use, so that activity must be set when the runnable
 * runs.
 */
package com.elderex.p6cloudgame.listener;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;

class WLGameSaveImgErrorRunnable implements Runnable {
    WLGameSaveImgErrorRunnable(final WLGameListener outer, final int errorCode, final JSONObject jsonObject) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        // jsonObject must not be null; a missing errorMsg key appears as null in the reported
        // message.
        String msg = String.format("errorCode: %d, errorMsg: %s", errorCode, jsonObject.getString("errorMsg"));
        PostExceptionUtil.postException(outer.gameActivity, "ImgTransform", msg, null, "WLSDKException");

        switch (errorCode) {
            case -3501:
                ToastUtil.makeText(outer.gameActivity, R.string.text_save_img_error_progress, Toast.LENGTH_SHORT).show();
                break;
            case -3500:
                ToastUtil.makeText(outer.gameActivity, R.string.text_save_img_error_file_size, Toast.LENGTH_SHORT).show();
                break;
            case -1012:
                ToastUtil.makeText(outer.gameActivity, R.string.text_save_img_error_no_space, Toast.LENGTH_SHORT).show();
                break;
            case -1011:
                ToastUtil.makeText(outer.gameActivity, R.string.text_save_img_error_create_dir, Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any other code, for example -2, is formatted into the default text's
                // placeholder.
                ToastUtil.makeText(outer.gameActivity, String.format(outer.gameActivity.getString(R.string.text_save_img_error_default), errorCode), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    final WLGameListener outer;
    final int errorCode;
    final JSONObject jsonObject;
}
