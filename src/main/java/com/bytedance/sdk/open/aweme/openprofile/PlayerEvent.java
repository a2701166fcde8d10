/*
 * Contract for a player event made of an integer state and an optional Bundle of extras. The state
 * codes fall into groups: 100 to 120 for playback states, 200 to 208 for lifecycle and
 * float-window states, and 401 and 402 for errors.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;

public interface PlayerEvent {

    int STATE_DETACHED = 205;
    int STATE_ATTACHED = 206;
    int STATE_DESTROYED = 208;

    int ERROR_NETWORK = 401;
    int ERROR_DECODE = 402;

    int STATE_IDLE = 100;
    int STATE_LOADING = 101;
    int STATE_READY = 102;
    int STATE_PLAYING = 103;
    int STATE_PAUSED = 104;
    int STATE_STOPPED = 105;
    int STATE_BUFFERING = 106;
    int STATE_SEEKING = 107;
    int STATE_COMPLETED = 108;
    int STATE_FAILED = 109;
    int STATE_RELEASED = 110;
    int STATE_MUTED = 111;
    int STATE_UNMUTED = 112;
    int STATE_RETRY = 113;
    int STATE_LOOPING = 114;
    int STATE_SPEED_CHANGED = 115;
    int STATE_HIDDEN = 116;
    int STATE_VISIBLE = 117;
    int STATE_FULLSCREEN = 120;


    int STATE_PREPARED = 200;
    int STATE_STARTED = 201;
    int STATE_RESUMED = 202;
    /**
     * STATE_FLOAT_PAUSED and STATE_PAUSED_BY_USER are both 203, and STATE_FLOAT_RESUMED and
     * STATE_PAUSED_BY_SYSTEM are both 204, so a comparison on getState treats each pair as the
     * same state.
     */
    int STATE_FLOAT_PAUSED = 203;
    int STATE_PAUSED_BY_USER = 203;
    int STATE_PAUSED_BY_SYSTEM = 204;
    int STATE_FLOAT_RESUMED = 204;

    int getState();

    void setBundle(Bundle bundle);

    Bundle getBundle();

    interface ExtraKeys {
        /**
         * Key for a Bundle entry in the event's extras.
         */
        String FROM_FLOAT_WINDOW = "is_from_float_window";
    }
}
