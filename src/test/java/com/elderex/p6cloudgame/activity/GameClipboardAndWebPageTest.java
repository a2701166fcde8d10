/*
 * Drives two game requests through the host after the game's init-complete message. A copy request
 * is checked on the device clipboard and in the echoed response message. An open-page request is
 * checked as a started web activity whose extras carry the URL, with an answer holding the default
 * action.
 */
package com.elderex.p6cloudgame.activity;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.GameConst;
import com.elderex.p6cloudgame.ShadowInstalledPackageManager;
import com.elderex.p6cloudgame.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The game sends a text to copy and a page to open: the clipboard holds the text, the SDK's web
 * screen opens the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service.BattleStateRunnable")
public class GameClipboardAndWebPageTest extends GameProtocolTestBase {
    @Test
    public void theGamesTextIsCopiedAndItsPageOpens() throws Exception {
        GameActivity game = gameRunning();
        Application app = RuntimeEnvironment.getApplication();
        // Init complete goes first: GameUserInfoTest shows that a request sent before it gets no
        // answer.
        host.fromGame(GameConst.RECEIVE_KEY_INIT_COMPLETE_REQ, bytes("{}"));

        host.fromGame(GameConst.RECEIVE_KEY_CLIPBOARD_CONTENT_REQ, bytes("{\"clipType\":\"text\",\"content\":\"GIFT-42\"}"));
        // The null branch keeps waitFor polling, as in lastSent, until the clipboard holds the
        // copied text.
        waitFor(() -> "GIFT-42".equals(SystemUtil.getClipboardContent(game)) ? Boolean.TRUE : null);
        assertEquals("GIFT-42", lastSent(GameConst.SEND_KEY_CLIPBOARD_CONTENT_RESP).getString("message"));

        String page = "http://127.0.0.1:1/event.html";
        host.fromGame(GameConst.RECEIVE_KEY_OPEN_WEB_VIEW_REQ,
                bytes("{\"title\":\"Event\",\"url\":\"" + page + "\",\"params\":\"{}\"}"));
        // getNextStartedActivity takes started activities one at a time, so any other screen
        // started first is passed over until one whose class name ends in WebActivity turns up.
        Intent opened = waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().endsWith("WebActivity") ? next : null;
        });
        // The extras are matched in their string form, so the URL only has to appear somewhere in
        // them, under any key.
        assertTrue(String.valueOf(opened.getExtras()).contains(page));
        assertEquals(GameConst.OPEN_WEB_VIEW_RESP_ACTION_DEFAULT,
                lastSent(GameConst.SEND_KEY_OPEN_WEB_VIEW_RESP).getIntValue("action"));
    }
}
