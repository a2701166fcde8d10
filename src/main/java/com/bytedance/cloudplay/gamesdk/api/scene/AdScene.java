/*
 * Ad scene with two requestAd overloads, one without and one with a parameter map, both mocked
 * under "ad". AdListener reports request and watch results, each with a Result and an extra map.
 */
package com.bytedance.cloudplay.gamesdk.api.scene;

import com.bytedance.cloudplay.gamesdk.api.base.Result;
import com.bytedance.cloudplay.gamesdk.mock.Mock;
import com.bytedance.cloudplay.gamesdk.mock.MockParameter;
import com.bytedance.cloudplay.gamesdk.mock.MockType;

import java.util.Map;

public interface AdScene extends Scene<AdScene.AdListener> {
    @Mock(name = "ad", type = MockType.SCENE)
    void requestAd();

    /**
     * Shares its mock name with the no-argument overload, so the mock name alone does not tell the
     * two overloads apart.
     */
    @Mock(name = "ad", type = MockType.SCENE)
    void requestAd(Map<String, Object> map);


    interface AdListener extends Listener {
        /**
         * Callback mock names are the scene's "ad" plus the method name, and the map parameter is
         * exposed to mocks as "extra".
         */
        @Mock(name = "ad.onRequestAdResult", type = MockType.CALLBACK)
        void onRequestAdResult(@MockParameter(name = "result") Result result, @MockParameter(name = "extra") Map<String, Object> map);

        @Mock(name = "ad.onWatchAdResult", type = MockType.CALLBACK)
        void onWatchAdResult(@MockParameter(name = "result") Result result, @MockParameter(name = "extra") Map<String, Object> map);
    }

    String SCENE_NAME = "AdScene";
}
