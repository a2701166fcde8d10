package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;

/**
 * Gives a bridge the activity of the page that carries it.
 */
public interface IActivityInterface {
    Activity getCurActivity();
}
