/*
 * Receives an Activity and its Intent from DouYinEntryActivity for processing.
 */
package com.bytedance.cloudplay.gamesdk.api.douyinapi;

import android.app.Activity;
import android.content.Intent;

public interface DouYinEntryHandler {
    public void handle(Activity activity, Intent intent);
}
