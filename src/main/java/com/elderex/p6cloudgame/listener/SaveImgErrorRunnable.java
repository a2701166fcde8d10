/*
 * Reports a failed image save: it logs the error code and the payload's errorMsg through
 * PostExceptionUtil under the ImgTransform tag, then shows a short toast chosen by the code. The
 * listener, code and JSON payload are captured at construction and used only when run is called.
 */
package com.elderex.p6cloudgame.listener;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;

class SaveImgErrorRunnable implements Runnable {
    SaveImgErrorRunnable(final WLGameListener outer, final int errCode, final JSONObject obj) {
        this.outer = outer;
        this.errCode = errCode;
        this.jsonObject = obj;
    }

    @Override
    public void run() {
        // jsonObject must be non-null here; if the errorMsg key is absent, getString yields null
        // and the message reads "errorMsg: null".
        String msg = String.format("errorCode: %d, errorMsg: %s", errCode, jsonObject.getString("errorMsg"));
        PostExceptionUtil.postException(outer.gameActivity, "ImgTransform", msg, null, "WLSDKException");
        // Four known codes map to fixed strings; for example, -1012 shows the no-space text.
        switch (errCode) {
            case -1011:
                Toast.makeText(outer.gameActivity, R.string.text_save_img_error_create_dir,
                        Toast.LENGTH_SHORT).show();
                break;
            case -1012:
                Toast.makeText(outer.gameActivity, R.string.text_save_img_error_no_space,
                        Toast.LENGTH_SHORT).show();
                break;
            case -3500:
                Toast.makeText(outer.gameActivity, R.string.text_save_img_error_file_size,
                        Toast.LENGTH_SHORT).show();
                break;
            case -3501:
                Toast.makeText(outer.gameActivity, R.string.text_save_img_error_progress,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any other code, for example -42, is passed to String.format on this resource, so
                // the number appears only if the string holds a placeholder.
                String defaultText = outer.gameActivity.getString(R.string.text_save_img_error_default);
                defaultText = String.format(defaultText, errCode);
                Toast.makeText(outer.gameActivity, defaultText, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    final WLGameListener outer;
    final int errCode;
    final JSONObject jsonObject;
}
