/*
 * Share scene: share starts a share, and SceneListener receives its Result.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

public interface ShareScene extends Scene<ShareScene.SceneListener> {
    void share();

    interface SceneListener extends Listener {
        void onShareResult(Result result);
    }

    String SCENE_NAME = "ShareScene";
}
