/*
 * Robolectric test that registers itself on the default EventBus, opens ActivationCodeActivity
 * with an empty JSON params extra, and counts the SdkUserInfo events posted. A recreate must post
 * none; finishing and destroying the screen must post exactly one, with code -105050.
 */
package com.bytedance.ttgame.channel.activationcode.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.core.SdkTestSetup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The activation code screen posts its result when it closes, not when it is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeScreenTest {
    /**
     * Filled by onEvent, which EventBus calls for each SdkUserInfo posted while this object is
     * registered.
     */
    private final List<SdkUserInfo> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(SdkUserInfo info) {
        posted.add(info);
    }

    @Test
    public void recreatingTheScreenPostsNoCancelButClosingItDoes() throws Exception {
        // Sets up the SDK core with the account server at a loopback URL before the screen starts.
        SdkTestSetup.initWithAccountServer("http://127.0.0.1:9/");
        EventBus.getDefault().register(this);
        ActivityController<ActivationCodeActivity> screen = Robolectric.buildActivity(ActivationCodeActivity.class,
                new Intent().putExtra("params", "{}")).setup();

        screen.recreate();
        assertEquals(0, posted.size());

        // finish() is called before pause, stop and destroy, so the activity is finishing when it
        // is destroyed; that is the close case, as opposed to the recreate above.
        screen.get().finish();
        screen.pause().stop().destroy();
        // Unregistered only after destroy, so an event posted during teardown is still counted.
        EventBus.getDefault().unregister(this);
        assertEquals(1, posted.size());
        assertEquals(-105050, posted.get(0).getCode());
    }
}
