/*
 * Each test starts a local server that answers every request with one link entry and sets up the
 * SDK against it. The retrofit account url is pointed at that server, a package is installed under
 * the partner package name, and the auth platform gets an id and key before the third-party
 * authorize service starts. link() starts linking from an activity, builds the entry activity from
 * the intent that was started, and polls until the result arrives. With a partner account set, the
 * server's link info must come back. With none set, the result must be error -100001 and the
 * server must get no request.
 */
package com.bytedance.ttgame.module.account.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.core.SdkTestSetup;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.douyin.DouyinEntryActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Account link: the signed-in game account links the video-platform account signed in to the
 * partner app (stand-in); the auth code goes to the gsdk account server (local), whose link info
 * comes back to the game. A cancel in the partner app ends with the link's cancel error.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkServiceTest {
    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Every path gets this reply. open_id dy-open-9 and platform_code 4 are checked in the
        // success test.
        server = new LocalServer(exchange -> "{\"code\":0,\"message\":\"success\",\"data\":{\"link_info\":"
                + "[{\"open_id\":\"dy-open-9\",\"nickname\":\"viewer-9\",\"platform_code\":4}]}}");
        Application app = SdkTestSetup.initWithAccountServer(server.url());
        Object retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // The same private retrofit field the account tests set, so the link request reaches this
        // server.
        Field url = retrofit.getClass().getDeclaredField("accountGsdkUrl");
        url.setAccessible(true);
        url.set(retrofit, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Installing a package under the partner's package name makes the partner app appear
        // present to the package manager.
        PackageInfo partner = new PackageInfo();
        partner.packageName = DouYinOpenApiFactory.PARTNER_PACKAGE;
        Shadows.shadowOf(app.getPackageManager()).installPackage(partner);
        // These are static fields, so the values stay set for later tests in the process.
        AccountConstants.AuthConfig.sAwemePlatformId = "2001";
        AccountConstants.AuthConfig.sAwemePlatformKey = "aw-client-key";
        ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "douyin").init(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void thePartnerAccountIsLinked() throws Exception {
        // A non-null partner account, while the cancel test sets null.
        DouYinOpenApiFactory.partnerAccount = "viewer-9";

        LinkResult result = link();

        assertEquals(0, result.gsdkError.getCode());
        assertEquals("/gsdk/account/link/authorize", server.requests.get(0).getRequestURI().getPath());
        assertEquals("dy-open-9", result.linkInfo.get(0).openId);
        assertEquals(4, result.linkInfo.get(0).platformCode);
    }

    @Test
    public void aCancelInThePartnerAppLinksNothing() throws Exception {
        DouYinOpenApiFactory.partnerAccount = null;

        LinkResult result = link();

        // No request reaches the server, because the cancel ends the flow before any code is sent.
        assertEquals(-100001, result.gsdkError.getCode());
        assertTrue(server.requests.isEmpty());
    }

    private LinkResult link() throws InterruptedException {
        // A one-element array lets the lambda store the answer.
        LinkResult[] result = new LinkResult[1];
        ILinkService link = ModuleManager.INSTANCE.getService(ILinkService.class);
        link.linkAuth(activity, link.getDefaultScopeInfo(), answer -> result[0] = answer);
        // The next started intent is the one linkAuth fired, and it must target the entry activity
        // class.
        Intent toEntry = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DouyinEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        // Robolectric does not launch started activities on its own, so the entry activity is
        // built with that intent to deliver the partner's answer.
        Robolectric.buildActivity(DouyinEntryActivity.class, toEntry).setup();
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main looper, until
        // the callback has stored the result.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }
}
