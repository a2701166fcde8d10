/*
 * Adds an InputGetView holding the request's "content" text on top of the activity's content root,
 * focuses it and asks the input method to show the keyboard, then replies success to the game
 * whether or not the keyboard appeared.
 */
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
final class StartInputRunnable implements Runnable {
    final Activity activity;
    final JSONObject jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(150);
    }

    StartInputRunnable(final Activity activity, final JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        InputGetView input = new InputGetView(activity);
        // With fastjson, a missing "content" key gives null, which is handed to init as is.
        input.init(jsonObject.getString("content"));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(input);
        // Focus comes before showSoftInput, because the input method opens only for the focused
        // view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        SendDataService.sendStartInputResp(activity, GameConst.RESP_CODE_SUCCESS, "success");
    }
}
