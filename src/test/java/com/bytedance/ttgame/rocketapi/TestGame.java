package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** A game as the SDK sees it: an Application extending RocketApplication and a launch activity. */
public final class TestGame {
    private TestGame() {
    }

    /** Names its launch (and main) activity through RocketCn.setSDKConfig before the SDK attaches. */
    public static class App extends RocketApplication {
        @Override
        protected void attachBaseContext(Context base) {
            Map<String, Object> config = new HashMap<>();
            config.put("launch_activity", LaunchActivity.class.getCanonicalName());
            config.put("main_activity", LaunchActivity.class.getCanonicalName());
            RocketCn.getInstance().setSDKConfig(config);
            super.attachBaseContext(base);
        }
    }

    public static class LaunchActivity extends Activity {
    }
}
