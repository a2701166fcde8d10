package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

/**
 * What PayModule asks of the SDK: a payment with the page's parameters.
 */
public interface IPayInterface {
    void pay(Activity activity, HashMap hashMap, IRNCallback callback);

    void setName(String name);
}
