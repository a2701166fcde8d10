package com.bytedance.ttgame.rocketapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;

import gsdk.impl.compliance.privacy.PrivacyFlag;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The game starts as in RocketCnInitTest, but the user declines the privacy guide: the SDK ends
 * the process (exit status 0) and init never answers. The exit is caught here instead of ending
 * the test JVM. Own sandbox: the start sets process-wide state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGame.App.class, instrumentedPackages = "com.bytedance.ttgame.module.compliance")
public class RocketCnPrivacyDeclinedTest {

    @Test
    public void decliningThePrivacyGuideEndsTheProcessWithoutInit() {
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        // The game's screen on top, where the SDK opens its privacy guide.
        Robolectric.buildActivity(Activity.class).create().start().resume();
        final List<Object> answers = new ArrayList<>();
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                answers.add(initResult);
            }

            @Override
            public void onFailed(GSDKError error) {
                answers.add(error);
            }
        });

        final List<Integer> exits = new ArrayList<>();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SpUtil.setSharedPreferences("is_agree_privacy_protection", false, app);
            EventBus.getDefault().post(new PrivacyFlag(false));
        } finally {
            System.setSecurityManager(previous);
        }
        ShadowLooper.idleMainLooper();

        assertEquals("[0]", exits.toString());
        assertTrue(answers.isEmpty());
        assertFalse(RocketCn.getInstance().isAgreedPrivacyProtection());
    }
}
