package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.component.InputGetView;
import com.illusion.light.EffectUtil;

/**
 * The game starts a text input: an input view with the game's text takes the keyboard.
 */
final class ReceiveDataService$1 implements Runnable {
    final Activity val$activity;
    final JSONObject val$jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(150);
    }

    ReceiveDataService$1(final Activity activity, final JSONObject jsonObject) {
        this.val$activity = activity;
        this.val$jsonObject = jsonObject;
    }

    @Override
    public void run() {
        InputGetView input = new InputGetView(val$activity);
        input.init(val$jsonObject.getString("content"));
        ((ViewGroup) val$activity.findViewById(android.R.id.content)).addView(input);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) val$activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        SendDataService.sendStartInputResp(val$activity, GameConst.RESP_CODE_SUCCESS, "success");
    }
}
