/*
 * Checks that the client holds back answers until the game reports init complete. It then answers
 * init complete with a success code and the open id, user id and token of AccountModel's logged-in
 * user.
 */
package com.elderex.p6cloudgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.model.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game is up and asks for its user: the client answers with the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.StartInputRunnable")
public class GameUserInfoTest extends GameProtocolTestBase {
    @Test
    public void theGameGetsTheLoggedInUser() throws Exception {
        gameRunning();
        // Nothing goes to the game before it is up.
        host.fromGame(GameConst.RECEIVE_KEY_UPDATE_ROLE_INFO_REQ, bytes("{\"roleId\":\"r1\"}"));
        // A role update sent before init complete must leave no response under its key.
        assertTrue(host.sent(GameConst.SEND_KEY_UPDATE_ROLE_INFO_RESP).isEmpty());

        host.fromGame(GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ, bytes("{}"));
        // lastSent waits until a response is recorded, then parses the newest one as JSON.
        JSONObject user = lastSent(GameConst.SEND_KEY_INIT_COMPLETE_RESP);
        AccountModel account = AccountModel.getInstance();
        assertEquals(GameConst.RESP_CODE_SUCCESS, user.getIntValue("code"));
        assertEquals(account.getOpenId(), user.getString("openId"));
        assertEquals(account.getUserId(), user.getString("userId"));
        assertEquals(account.getToken(), user.getString("token"));
    }
}
