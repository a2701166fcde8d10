package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrevo.game.StandInGame;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The game protocol's tests: a logged-in user's game runs on the host stand-in, which delivers the
 * game's messages and keeps what the client sends.
 */
abstract class GameProtocolTestBase extends GameScreenTestBase {
    static StandInGame host;

    static GameActivity gameRunning() throws Exception {
        MainActivity main = loggedIn();
        startGameOnRecommendedNode(main);
        GameActivity game = gameScreen(RuntimeEnvironment.getApplication());
        host = game();
        waitFor(() -> host.started ? Boolean.TRUE : null);
        return game;
    }

    static byte[] bytes(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** The last message the client sent under the key, once there is one. */
    static JSONObject lastSent(String key) throws InterruptedException {
        return JSON.parseObject(new String(waitFor(() -> {
            List<byte[]> sent = host.sent(key);
            return sent.isEmpty() ? null : sent.get(sent.size() - 1);
        }), StandardCharsets.UTF_8));
    }
}
