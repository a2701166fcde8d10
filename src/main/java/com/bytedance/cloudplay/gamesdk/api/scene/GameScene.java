/*
 * Game scene whose two operations, exiting the cloud and fetching a set of supported names, answer
 * through CallBack; its listener is empty.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

import java.util.Set;

public interface GameScene extends Scene<GameScene.SceneListener> {
    void exitCloud(CallBack<Result> callBack);

    void checkSupportList(CallBack<Set<String>> callBack);


    interface SceneListener extends Listener {
    }

    String SCENE_NAME = "GameScene";
}
