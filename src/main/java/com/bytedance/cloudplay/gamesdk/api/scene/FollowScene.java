/*
 * Follow scene. The follow result comes back through SceneListener with a followed flag, while the
 * follow check answers through a CallBack<Boolean> passed with the call.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;

public interface FollowScene extends Scene<FollowScene.SceneListener> {
    /**
     * 关注主播
     */
    void followHostUser();

    /**
     * 检查是否已经关注主播
     */
    void checkFollowHostUser(CallBack<Boolean> callBack);

    interface SceneListener extends Listener {
        void onFollowHostUserResult(Result result, boolean isFollowed);
    }

    String SCENE_NAME = "FollowScene";
}
