package com.bytedance.ttgame.channelapi;

import android.app.Application;

/**
 * A channel's own activity callbacks, told of the game's main activity only.
 */
public interface ILifecycleCallback extends Application.ActivityLifecycleCallbacks {
}
