package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

/**
 * The counter, told when the union-pass page the H5 cashier opened has ended.
 */
public interface ICJPayCounterService extends ICJPayService {
    void notifyUnionPassEnd(Activity activity);
}
