/*
 * Recording scene. newRecording hands out a Record, and every listener callback passes back a
 * Record with a Result, so one listener can tell several recordings apart.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

public interface RecordingScene extends Scene<RecordingScene.SceneListener> {
    Record newRecording();

    interface SceneListener extends Listener {
        void onRequestStartResult(Record record, Result result);

        void onRequestPauseResult(Record record, Result result);

        void onRequestStopResult(Record record, Result result);

        void onRequestPublishResult(Record record, Result result);

        void onCancelPublishResult(Record record, Result result);

        /**
         * Also carries the new state as an int, the same type getRecordState returns.
         */
        void onRecordStateChange(Record record, int state, Result result);
    }

    String SCENE_NAME = "RecordingScene";
}
