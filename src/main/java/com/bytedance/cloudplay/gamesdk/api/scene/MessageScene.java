/*
 * Message scene. sendZennoRioMessage returns a String directly, and the listener gets incoming
 * messages with their room id and send results with a code.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

public interface MessageScene extends Scene<MessageScene.SceneListener> {
    String sendZennoRioMessage(String msg);

    interface SceneListener extends Listener {
        void onReceive(String roomId, String msg);

        void onSendResult(int code, String msg);
    }

    String SCENE_NAME = "MessageScene";
}
