package com.bytedance.ug.sdk.fission_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.TestServices;
import com.bytedance.ttgame.module.deeplink.api.callback.TTCallBackForAppLink;
import com.bytedance.ttgame.module.deeplink.api.depend.ITTShareDeepLinkConfig;
import com.bytedance.ug.sdk.deeplink.ZlinkApi;

import gsdk.impl.deeplink.DEFAULT.DeepLinkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Invite codes carried by links (zlink_data): the first inviter's code is kept, one's own code
 * (put into the links one shares) never counts as an invitation, and a link that opens the app
 * stores its inviter's code. Own sandbox: the link SDK starts once a process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ug.sdk.deeplink")
public class InviteCodeTest {

    private static String inviteLink(String code) {
        return "p6cloudgame://invite?zlink_data=" + Uri.encode("{\"ug_code\":\"" + code + "\"}");
    }

    @Test
    public void firstInvitersCodeIsKeptAndOwnCodeIsNoInvitation() throws Exception {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1";
        TestServices.put(IMainInternalService.class, TestServices.mainInternal(sdkConfig, RuntimeEnvironment.getApplication()));
        DeepLinkInitializer.init(RuntimeEnvironment.getApplication(), new ITTShareDeepLinkConfig() {
            public TTCallBackForAppLink getCallBackForAppLink() {
                return null;
            }

            public List<String> getForbiddenActivityList() {
                return null;
            }

            public List<String> getSchemeList() {
                return Collections.singletonList("p6cloudgame");
            }

            public List<String> getDeepLinkActivityList() {
                return null;
            }

            public boolean getAutoCheck() {
                return false;
            }

            public boolean dealWithClipboard(boolean isHasSchema, String text) {
                return true;
            }

            public long delayMillis() {
                return 0;
            }
        });
        assertTrue(ZlinkApi.isInited());
        FissionHandler fission = FissionHandler.getInstance();
        ClipboardHandler handler = new ClipboardHandler();

        // a link that opens the app stores its inviter's code (the work runs off the main thread)
        final Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse(inviteLink("FRIEND1")));
        Thread worker = new Thread(() -> ZlinkApi.INSTANCE.parseNewIntent(opened));
        worker.start();
        worker.join();
        assertEquals("FRIEND1", fission.getInviteCode());

        // a later inviter does not replace the first
        handler.handleLink(inviteLink("FRIEND2"));
        assertEquals("FRIEND1", fission.getInviteCode());

        // sharing puts one's own code into the link and keeps it as one's own
        String shared = fission.resolve("p6cloudgame://invite", "SELF01", null);
        assertEquals("SELF01", new org.json.JSONObject(Uri.parse(shared).getQueryParameter("zlink_data")).getString("ug_code"));
        assertEquals("SELF01", fission.getSelfInviteCode());
        // own code is never stored as an invitation, and a stored code equal to it reads as none
        handler.saveInvitationCode("SELF01");
        assertEquals("FRIEND1", fission.getInviteCode());
        fission.saveInviteCode("FRIEND1");
        assertEquals(null, fission.getInviteCode());
    }
}
