/*
 * Remembers the class of the most recently paused activity for later lookup. Any activity whose
 * class name contains "MainByteWebActivity" is skipped and the earlier value kept. The value is
 * null until a first record.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

public class LifecycleService {
    private static final String LOG_TAG = TagUtil.buildTag(LifecycleService.class.getSimpleName());
    private static Class<?> LastPauseActivity = null;

    public static void RecordPauseActivity(Activity activity) {
        if (activity.getClass().getName().contains("MainByteWebActivity")) {
            LogUtil.i(LOG_TAG, "MainByteWebActivity Pause, not update LastPauseActivity");
        } else {
            LastPauseActivity = activity.getClass();
        }

    }

    public static Class<?> GetLastPauseActivity() {
        return LastPauseActivity;
    }
}
