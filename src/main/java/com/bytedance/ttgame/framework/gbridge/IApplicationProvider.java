package com.bytedance.ttgame.framework.gbridge;

import android.app.Activity;
import android.app.Application;

/**
 * What the game hands its bridge modules: the application and the activity in front.
 */
public interface IApplicationProvider {
    Application getApplication();

    Activity getCurrentActivity();
}
