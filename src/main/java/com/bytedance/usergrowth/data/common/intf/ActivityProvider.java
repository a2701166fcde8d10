/*
 * Service reporting the current Activity and whether the app is in the foreground.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.app.Activity;

import com.bytedance.usergrowth.data.common.base.Service2;

/**
 * 提供当前的Activity
 */
public interface ActivityProvider extends Service2 {
    Activity getActivity();
    boolean isForeground();
}
