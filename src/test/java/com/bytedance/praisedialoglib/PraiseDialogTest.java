/*
 * Tests the praise dialog flow with dependencies built in deps(). Their app config records each
 * reported event name, and each feedback opening, into events; their local condition is never met
 * and is blocked only when asked. The first test shows the dialog, taps the complaint choice, then
 * checks that a second request shows nothing. The second checks that a blocked local condition
 * suppresses the dialog.
 */
package com.bytedance.praisedialoglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.bytedance.praisedialoglib.depend.Dependencies;
import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.PraiseDialogLocalConditionCfg;
import com.bytedance.praisedialoglib.depend.PraiseDialogNetwork;
import com.bytedance.praisedialoglib.depend.PraiseDialogViewConfig;
import com.bytedance.praisedialoglib.manager.PraiseDialogManager;
import com.bytedance.praisedialoglib.manager.PraiseManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PraiseDialogTest {
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private Dependencies deps(final boolean blocked) {
        final PraiseDialogAppConfig app = new PraiseDialogAppConfig() {
            public String getAppId() { return "1"; }
            public String getDeviceId() { return "d"; }
            public String getPackageName() { return "com.example.game"; }
            public void reportEvent(String name, JSONObject params) { events.add(name); }
            public void goToFeedback(Context context, String url) { events.add("feedback"); }
            public boolean shouldSkipPraise() { return false; }
            public boolean needShowDefaultDialog() { return true; }
        };
        return new Dependencies() {
            // Network and UI config are both null; the flow under test runs without them.
            public PraiseDialogNetwork getNetwork() { return null; }
            public PraiseDialogAppConfig getAppConfig() { return app; }
            public PraiseDialogViewConfig getUIConfig() { return null; }
            public PraiseDialogLocalConditionCfg getLocalConditionCfg() {
                return new PraiseDialogLocalConditionCfg() {
                    public boolean isLocalConditionMet() { return false; }
                    public boolean isLocalConditionBlocked() { return blocked; }
                };
            }
        };
    }

    @Test
    public void showsOnceAndReportsTheChoice() {
        Application application = RuntimeEnvironment.getApplication();
        // PraiseManager is reached through getInstance, and each test re-inits it with its own
        // deps.
        PraiseManager.getInstance().init(deps(false), application);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PraiseDialogManager.getInstance().showPraiseDialog(activity, "1");
        // Lets work posted to the main looper by showPraiseDialog run before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taps the complaint choice; the expected events are then the show report, the bad-rating
        // report and a feedback opening, in that order.
        dialog.findViewById(R.id.tv_market_feedback_dialog_complaint).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("evaluate_pop_show", "evaluate_pop_bad", "feedback"), events);

        // Clears the remembered latest dialog, so a null afterwards means no new dialog rather
        // than the old one.
        ShadowDialog.reset();
        PraiseDialogManager.getInstance().showPraiseDialog(activity, "1");
        // After a choice was made, a second request for the same argument shows no new dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void blockedLocalConditionShowsNothing() {
        PraiseManager.getInstance().init(deps(true), RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Blocked even though needShowDefaultDialog is true and shouldSkipPraise is false, so no
        // dialog appears.
        PraiseDialogManager.getInstance().showPraiseDialog(activity, "1");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
