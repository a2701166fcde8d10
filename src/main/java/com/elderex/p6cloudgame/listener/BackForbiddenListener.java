/*
 * Dialog key listener that consumes the back key's press, so the back key cannot close the dialog.
 */
package com.elderex.p6cloudgame.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 弹框点击返回禁用
 */
public class BackForbiddenListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听back返回键，back键4 home键3
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key's down action is consumed; its up event and every other key return
            // false and go on as unhandled.
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                return true;
            }
        }
        return false;
    }
}
