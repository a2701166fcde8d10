package com.bytedance.ttgame.rocketapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.ss.android.common.applog.TeaAgent;

import gsdk.impl.compliance.privacy.PrivacyFlag;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's start: its Application extends RocketApplication (attach phase), the launch activity
 * is created, the game calls RocketCn.init from it, the user accepts the privacy guide, and init
 * answers with the device id of the registration. Own sandbox: the start sets process-wide state.
 * The launch activity's home init and the channel's init go through the toutiao account service
 * (RealChannel, TTAccountService).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.rocketapi")
public class RocketCnInitTest {

    @Test
    public void initFromTheLaunchActivityAnswersWithTheDeviceId() {
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(TestGame.LaunchActivity.class).create().start().resume();

        final InitResult[] result = new InitResult[1];
        final GSDKError[] error = new GSDKError[1];
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                result[0] = initResult;
            }

            @Override
            public void onFailed(GSDKError failure) {
                error[0] = failure;
            }
        });
        // The user accepts the privacy guide the gate opened: the panel saves the choice and posts it.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", true, app);
        EventBus.getDefault().post(new PrivacyFlag(true));
        for (int i = 0; i < 50 && result[0] == null && error[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }

        assertNull(String.valueOf(error[0]), error[0]);
        assertNotNull(result[0]);
        assertFalse(TextUtils.isEmpty(result[0].did));
        assertEquals(TeaAgent.getServerDeviceId(), result[0].did);
        assertEquals(result[0].did, RocketCn.getInstance().getDeviceID(app));
    }
}
