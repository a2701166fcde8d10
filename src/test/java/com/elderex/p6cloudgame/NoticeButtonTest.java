package com.elderex.p6cloudgame;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.ttgame.core.LocalServer;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.activity.SplashActivity;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.lannorio.channel.ChannelAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's notice button: the client asks the SDK's notice service, which asks the SDK
 * server (a local one); the notices it gives show in the notice dialog, and with none the "no
 * notice" text shows. Own sandbox: the SDK takes the server url as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service")
public class NoticeButtonTest {
    private static final String NOTICES = "[{\"announcement_id\":\"n1\",\"title\":\"Maintenance\","
            + "\"content\":\"<p>tonight</p>\",\"tab_label\":\"云-公告\",\"priority\":2},"
            + "{\"announcement_id\":\"n2\",\"title\":\"Event\",\"content\":\"<p>now</p>\",\"tab_label\":\"云-活动\","
            + "\"priority\":1}]";
    private static LocalServer server;
    private static String sdkServerUrl;
    private static volatile String notices = NOTICES;

    @BeforeClass
    public static void startServer() throws Exception {
        // the game's server list (the main screen asks for it first) and the notices
        server = new LocalServer(exchange -> exchange.getRequestURI().getPath().endsWith("gsdk/notice/list")
                ? "{\"code\":0,\"message\":\"success\",\"data\":{\"total_page\":1,\"data\":" + notices + "}}"
                : exchange.getRequestURI().getPath().endsWith("gsdk/gameinfo/server_list")
                ? "{\"code\":0,\"message\":\"success\",\"data\":{\"zone_list\":[{\"zone_id\":2000,\"zone_name\":\"online\",\"server_list\":"
                + "[{\"server_id\":8,\"server_name\":\"s8\",\"op_status\":1}]}]}}"
                : "{}");
        sdkServerUrl = ChannelConstants.GSDK_SERVER_URL;
        ChannelConstants.GSDK_SERVER_URL = server.url();
    }

    @AfterClass
    public static void stopServer() {
        ChannelConstants.GSDK_SERVER_URL = sdkServerUrl;
        server.close();
    }

    @Test
    public void theNoticeButtonShowsTheServersNoticesOrTheNoNoticeText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent panel = waitFor(() -> shadowOf(app).getNextStartedActivity());
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class, panel).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> ChannelAgent.getInstance().isGSDKInitSuccess() ? Boolean.TRUE : null);
        waitFor(() -> ChooseServerModel.getInstance().isServerChosen() ? Boolean.TRUE : null);

        main.findViewById(R.id.id_btn_notice).performClick();
        Dialog dialog = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.id_notice_title_text) != null ? latest : null;
        });
        // the server's notices, first by priority
        assertEquals("Event", ((TextView) dialog.findViewById(R.id.id_notice_title_text)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.id_left_title_recycler_view)).getAdapter().getItemCount());
        dialog.findViewById(R.id.id_btn_close).performClick();

        notices = "[]";
        main.findViewById(R.id.id_btn_notice).performClick();
        String noNotice = app.getString(R.string.text_no_notice_data);
        waitFor(() -> ShadowToast.getLatestToast() != null && noNotice.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString()) ? Boolean.TRUE : null);
    }
}
