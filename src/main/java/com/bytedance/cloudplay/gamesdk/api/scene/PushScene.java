/*
 * Push scene: push sends a DownloadRequest, and the listener's result carries a DownloadRequest,
 * whose getDownloadId lets a listener match results to requests.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.api.model.DownloadRequest;

public interface PushScene extends Scene<PushScene.SceneListener> {

    void push(DownloadRequest request);

    interface SceneListener extends Listener {
        void onSendDownloadRequestResult(Result result, DownloadRequest request);
    }

    String SCENE_NAME = "PushScene";
}
