/*
 * Handle for one recording: a session id, start, pause, stop and publish requests that return
 * booleans, and an int state with the named values below.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

public interface Record {
    String getSessionId();

    boolean requestStart(String reason);

    boolean requestPause(String reason);

    boolean requestStop(String reason);

    boolean requestPublish(boolean start);

    boolean cancelRecordPublish();

    int getRecordState();

    /**
     * STATE_FAIL is -1, outside the 0 to 7 run of the other states.
     */
    int STATE_FAIL = -1;
    int STATE_NEW = 0;
    int STATE_START_PROCESSING = 1;
    int STATE_RECORDING = 2;
    int STATE_PAUSE_PROCESSING = 3;
    int STATE_PAUSE = 4;
    int STATE_STOP_PROCESSING = 5;
    int STATE_STOP = 6;
    int STATE_FINISH = 7;
}
