/*
 * Group scene: joinGroup asks to join, and SceneListener receives the Result.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

public interface GroupScene extends Scene<GroupScene.SceneListener> {
    void joinGroup();

    interface SceneListener extends Listener {
        void onJoinResult(Result result);
    }

    String SCENE_NAME = "GroupScene";
}
