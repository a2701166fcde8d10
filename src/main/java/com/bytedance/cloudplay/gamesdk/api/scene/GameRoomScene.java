/*
 * Game room scene. reportGameState and invite report through SceneListener, with game state
 * carrying an int response, while getInvitedInfo returns invite data as JSON directly.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

import org.json.JSONObject;

public interface GameRoomScene extends Scene<GameRoomScene.SceneListener> {

    void reportGameState();

    void invite(String roomId, String roomTicket);

    JSONObject getInvitedInfo();

    interface SceneListener extends Listener {
        void onGameStateResult(Result result, int response);

        void onInviteResult(Result result);
    }

    String SCENE_NAME = "GameRoomScene";
}
