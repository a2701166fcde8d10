/*
 * Registers a test bridge module named "rn" whose provider returns the Robolectric application and
 * a built activity, then routes calls by name through RNBridgeManager. A known call name must
 * reach the module with the parameter map and report no failure. An unknown name must report
 * exactly one failure through the same callback.
 */
package com.bytedance.ttgame.framework.gbridge.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.module.main.bridge.TestModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNBridgeManagerTest {

    @Test
    public void callReachesTheModuleMethodOfItsCallNameWithNamedParameters() {
        // setup() takes the activity through creation to resumed, so the module can use it as the
        // current activity and read its preferences.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RNBridgeManager.registerModule(new TestModule("rn", new IApplicationProvider() {
            @Override
            public Application getApplication() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public Activity getCurrentActivity() {
                return activity;
            }
        }));
        // Each onFailed call adds one entry. onSuccess stays empty because the test only counts
        // failures.
        final List<String> failed = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess(HashMap map) {
            }

            @Override
            public void onFailed(HashMap map) {
                failed.add("failed");
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("debug", true);
        // With debug set to true, this call is expected to store "test" under event_send_host in
        // the tt_game preferences. That stored value is the evidence that the call reached the
        // module's method.
        RNBridgeManager.handleMethodCall("requestSetDebugMode", params, callback);
        assertEquals("test", activity.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
                .getString("event_send_host", null));
        assertTrue(failed.isEmpty());

        // The same params and callback go to a name no module method has. The failure count must
        // go from 0 to 1.
        RNBridgeManager.handleMethodCall("noSuchCall", params, callback);
        assertEquals(1, failed.size());
    }
}
