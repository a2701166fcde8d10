/*
 * Drives the open API the way a game would. With the partner package reported as installed, each
 * request's launch intent is taken from Robolectric and fed straight back to handleIntent, and the
 * responses that reach the handler are checked in order. The record request's state comes back on
 * its response. An intent that carries nothing is refused and adds nothing.
 */
package com.bytedance.sdk.open.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHandlersTest {
    /** The partner app's answers to a record and to a contact share reach the caller's handler through the open SDK's data handlers. */
    @Test
    public void thePartnerAppsAnswersAreHandedOnByType() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo partner = new PackageInfo();
        partner.packageName = DouYinOpenApiFactory.PARTNER_PACKAGE;
        // Registering a package with the partner's name in the shadow package manager is what
        // makes the api see the partner app as installed.
        Shadows.shadowOf(game.getPackageManager()).installPackage(partner);
        DouYinOpenApiFactory.init(new DouYinOpenConfig("aw-client-key"));
        DouYinOpenApi api = DouYinOpenApiFactory.create(game);
        // Filled only by onResp, in arrival order, so index 0 is the record answer and index 1 the
        // contact-share answer.
        List<BaseResp> heard = new ArrayList<>();
        IApiEventHandler caller = new IApiEventHandler() {
            public void onReq(BaseReq req) {
            }

            public void onResp(BaseResp resp) {
                heard.add(resp);
            }

            public void onErrorIntent(Intent intent) {
            }
        };

        OpenRecord.Request record = new OpenRecord.Request();
        record.mState = "round-4";
        assertTrue(api.openRecordPage(record));
        // getNextStartedActivity pops the intent that openRecordPage launched; handing it to
        // handleIntent is what adds the first response, before the share request adds the second.
        assertTrue(api.handleIntent(Shadows.shadowOf(game).getNextStartedActivity(), caller));
        ShareToContact.Request contact = new ShareToContact.Request();
        contact.htmlObject = new ContactHtmlObject();
        contact.htmlObject.setHtml("https://game.example/invite");
        assertTrue(api.shareToContacts(contact));
        assertTrue(api.handleIntent(Shadows.shadowOf(game).getNextStartedActivity(), caller));

        assertEquals(8, heard.get(0).getType());
        assertEquals(20000, heard.get(0).errorCode);
        // The state set on the record request, "round-4", comes back unchanged on its typed
        // response.
        assertEquals("round-4", ((OpenRecord.Response) heard.get(0)).state);
        assertEquals(6, heard.get(1).getType());
        assertEquals(20000, heard.get(1).errorCode);
        // An intent with no answer in it is nobody's: nothing is handed on.
        assertFalse(api.handleIntent(new Intent(), caller));
        // Still two, because the empty intent was refused without calling onResp.
        assertEquals(2, heard.size());
    }
}
