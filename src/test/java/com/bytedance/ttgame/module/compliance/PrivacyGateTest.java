/*
 * Tests the privacy gate of the compliance component through IPrivacyService. setUp turns privacy
 * protection on in a config object, registers it through a test main-internal service and builds
 * an activity whose started intents are read from its shadow. Callbacks append true or false, or
 * null from onFailed, to results, so the list's size counts answers and its entries hold them.
 * choose writes the saved choice before posting the PrivacyFlag, the same order the panel uses.
 * EventBus delivers the flag at once, so results are checked right after the post without waiting.
 */
package com.bytedance.ttgame.module.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;

import gsdk.impl.compliance.privacy.PrivacyFlag;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK start's privacy gate as the program reaches it: the "compliance" component and its
 * IPrivacyService from ModuleManager. The consent panel posts the user's choice as a PrivacyFlag
 * (after saving it), which the test posts in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    /**
     * This object is handed to the test service, and gateIsOpenWhenProtectionIsOff relies on a
     * change made after setUp taking effect.
     */
    private final SdkConfig config = new SdkConfig();
    /**
     * Each entry is one callback answer: true, false, or null for onFailed.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Application app;
    private IPrivacyService privacy;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Protection is on at the start of every test.
        config.isNeedPrivacyProtection = true;
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(config, app));
        privacy = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        privacy.setOpenPrivacyPanel(false);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        TestServices.remove(IMainInternalService.class);
    }

    private ICallback<Boolean> callback() {
        return new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean agreed) {
                results.add(agreed);
            }

            @Override
            public void onFailed(Boolean agreed) {
                results.add(null);
            }
        };
    }

    private void choose(boolean agreed) {
        // The preference is written before the event, so anything that reads it while handling the
        // event sees the choice.
        SpUtil.setSharedPreferences("is_agree_privacy_protection", agreed, app);
        EventBus.getDefault().post(new PrivacyFlag(agreed));
    }

    @Test
    public void gateOpensThePanelOnceAndPassesOnlyAfterConsent() {
        // The "compliance" component must list a "privacy" implementation.
        assertTrue(ModuleManager.INSTANCE.getComponent("compliance").getImpls().containsKey("privacy"));
        assertTrue(privacy instanceof PrivacyService);
        assertFalse(privacy.isAgreedPrivacyProtection());

        privacy.privacyProtection(activity, callback());
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), panel.getComponent().getClassName());
        // The two-argument call gives the panel an empty content text.
        assertEquals("", panel.getStringExtra(PrivacyService.CONTENTTEXT));
        assertTrue(results.isEmpty());
        // While the panel is open a second request opens nothing.
        privacy.privacyProtection(activity, "custom", callback());
        assertNull(shadowOf(activity).getNextStartedActivity());

        choose(true);
        // One entry only, since the request made while the panel was open got no answer.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertTrue(privacy.isAgreedPrivacyProtection());

        // Once agreed, the gate passes at once without a panel.
        privacy.privacyProtection(activity, callback());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second answer comes at once, before any event.
        assertEquals(2, results.size());
        assertTrue(results.get(1));
    }

    @Test
    public void declinedConsentKeepsTheGateClosed() {
        privacy.privacyProtection(activity, "custom text", callback());
        Intent panel = shadowOf(activity).getNextStartedActivity();
        // The three-argument call passes its text to the panel.
        assertEquals("custom text", panel.getStringExtra(PrivacyService.CONTENTTEXT));

        choose(false);
        // Declining answers through onSuccess with false, not onFailed, which would add null.
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(privacy.isAgreedPrivacyProtection());
        // The next request opens the panel again.
        privacy.privacyProtection(activity, callback());
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gateIsOpenWhenProtectionIsOff() {
        // Turned off after setUp on the shared config, so the gate reads it when called.
        config.isNeedPrivacyProtection = false;
        assertTrue(privacy.isAgreedPrivacyProtection());
        privacy.privacyProtection(activity, callback());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No panel opens and the answer is an immediate true.
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }
}
