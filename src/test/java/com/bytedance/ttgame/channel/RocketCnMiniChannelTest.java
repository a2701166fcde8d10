/*
 * Robolectric test of the IRocketCnMiniApi service. It attaches the API to the test application
 * and checks the app id read from config. It then runs init and pumps the main looper until a
 * callback fires. The InitResult's did must be non-empty and must equal both the registered server
 * device id and getDeviceID on the same API.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnMiniApi;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.ss.android.common.applog.TeaAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The mini SDK start: attach with assets/config.json, then init answers with the registered did.
 * The start sets process-wide SDK state, so this runs in its own sandbox (its own instrumented
 * package) and leaves the other tests' state alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.channel")
public class RocketCnMiniChannelTest {

    @Test
    public void initReportsTheDeviceIdOfTheRegistration() {
        Application app = RuntimeEnvironment.getApplication();
        IRocketCnMiniApi mini = ModuleManager.INSTANCE.getPublicService(IRocketCnMiniApi.class);
        // Must come before init; the appId check right after it confirms that attaching read the
        // config.
        mini.initAfterAttachBaseContext(app);
        assertEquals("1", mini.getSDKConfig().appId);

        // A one-element array lets the anonymous callback store the result. onFailed throws an
        // AssertionError, so a failed init fails the test.
        final InitResult[] result = new InitResult[1];
        mini.init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                result[0] = initResult;
            }

            @Override
            public void onFailed(GSDKError error) {
                throw new AssertionError("init failed: " + error);
            }
        });
        // Runs up to 50 rounds of idling the main looper and running UI tasks, delayed ones
        // included, and stops as soon as the callback has set the result. If no result arrives,
        // the assertNotNull below fails.
        for (int i = 0; i < 50 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }

        assertNotNull(result[0]);
        assertFalse(TextUtils.isEmpty(result[0].did));
        assertEquals(TeaAgent.getServerDeviceId(), result[0].did);
        assertEquals(result[0].did, mini.getDeviceID());
    }
}
