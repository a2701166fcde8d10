/*
 * Tests the rating service that ModuleManager serves, running against a fake main-internal service
 * that holds a mutable SdkConfig. checkMarket checks a named store package against the activity's
 * package manager, which the shadow can fill in. initMarket writes the chosen market package and
 * the feedback URL into DependencyManager's settings, which the tests read back after each call.
 * Because the config object is shared, a test can change channelOp and call initMarket again to
 * rebuild those settings. The fake is registered before the service lookup and removed after each
 * test.
 */
package com.bytedance.ttgame.module.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.bytedance.praisedialoglib.manager.DependencyManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.rating.api.IRatingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rating service's market rule, as ModuleManager serves it: the store a channel opens, and the
 * check that the store app is installed before the praise dialog may show.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingRuleTest {
    /**
     * This same object is handed to the fake service, so later writes to channelOp reach the
     * rating service.
     */
    private final SdkConfig config = new SdkConfig();
    private RatingService rating;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        config.appId = "1234";
        // The settings' feedbackUrl is read back from this feedback_url.
        config.rawConfig = new JSONObject().put("feedback_url", "https://feedback.example/form");
        // Registered before the rating service is looked up below.
        TestServices.put(IMainInternalService.class,
                TestServices.mainInternal(config, RuntimeEnvironment.getApplication()));
        // The cast relies on ModuleManager serving the concrete RatingService for IRatingService.
        rating = (RatingService) ModuleManager.INSTANCE.getService(IRatingService.class);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters the fake so the next test registers its own config.
        TestServices.remove(IMainInternalService.class);
    }

    @Test
    public void storeMustBeInstalledAndChannelPicksIt() {
        // No store named by the settings: the channel's own store is used.
        assertTrue(rating.checkMarket(activity, null));
        // With no store named, the channel value alone picks the market package that initMarket
        // publishes.
        config.channelOp = "huawei";
        rating.initMarket();
        JSONObject settings = DependencyManager.getInstance().getSettings();
        assertEquals("com.huawei.appmarket", settings.optString("marketPackage"));
        assertEquals("https://feedback.example/form", settings.optString("feedbackUrl"));

        // A store the settings name must be installed.
        assertFalse(rating.checkMarket(activity, "com.oppo.market"));
        // The named store is first reported missing. Once a PackageInfo is added to the shadow
        // package manager, checkMarket passes, and the next initMarket publishes that store
        // instead of the channel's.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.oppo.market";
        shadowOf(activity.getPackageManager()).installPackage(store);
        assertTrue(rating.checkMarket(activity, "com.oppo.market"));
        rating.initMarket();
        assertEquals("com.oppo.market", DependencyManager.getInstance().getSettings().optString("marketPackage"));
    }

    @Test
    public void unknownChannelOffersEveryKnownStore() {
        // The call passes no store name, as in the first test, before initMarket builds the
        // settings.
        rating.checkMarket(activity, null);
        // An unrecognised channel yields every known store joined by "|"; only the first two
        // entries and the last are pinned.
        config.channelOp = "other";
        rating.initMarket();
        String markets = DependencyManager.getInstance().getSettings().optString("marketPackage");
        assertTrue(markets.startsWith("com.huawei.appmarket|com.oppo.market|"));
        assertTrue(markets.endsWith("|com.hiapk.marketpho"));
    }
}
