/*
 * Archive scene exposing only initArchiveConfig; its listener declares no callbacks.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

public interface ArchiveScene extends Scene<ArchiveScene.SceneListener> {
    void initArchiveConfig();

    interface SceneListener extends Listener {
    }

    String SCENE_NAME = "ArchiveScene";
}
