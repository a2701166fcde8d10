/*
 * Declares the account scene. requestAuthToken is mocked under the login name, SceneListener
 * reports a token check result, and TicketListener reports a ticket check result with an account
 * id.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

/**
 * Bound to the base Listener, so setSceneListener accepts either nested listener or any other
 * Listener.
 */
public interface AccountScene extends Scene<Scene.Listener> {

    @Mock(name = Function.LOGIN, type = MockType.SCENE)
    void requestAuthToken();

    interface SceneListener extends Listener {
        @Mock(name = Function.LOGIN + ".onCheckTokenResult", type = MockType.CALLBACK)
        void onCheckTokenResult(@MockParameter(name = "result") Result result, @MockParameter(name = "token") String token);
    }

    interface TicketListener extends Listener {
        void onCheckTicketResult(Result result, String accountId);
    }

    String SCENE_NAME = "AccountScene";
}
