package com.elderex.p6cloudgame;

import static com.elderex.p6cloudgame.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bytedance.thanos.ThanosApplication;
import com.elderex.p6cloudgame.activity.GameScreenTestBase;
import com.elderex.p6cloudgame.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's notice button: the client asks the SDK's notice service, which asks the SDK
 * server (the stand-in backend); the notices it gives show in the notice dialog, and with none the
 * "no notice" text shows. Own sandbox: the SDK takes the server url as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThanosApplication.class, shadows = ShadowInstalledPackageManager.class,
        instrumentedPackages = "com.elderex.p6cloudgame.service")
public class NoticeButtonTest extends GameScreenTestBase {
    @Test
    public void theNoticeButtonShowsTheServersNoticesOrTheNoNoticeText() throws Exception {
        backend.notices = JSONArray.parseArray("[{\"announcement_id\":\"n1\",\"title\":\"Maintenance\","
                + "\"content\":\"<p>tonight</p>\",\"tab_label\":\"云-公告\",\"priority\":2},"
                + "{\"announcement_id\":\"n2\",\"title\":\"Event\",\"content\":\"<p>now</p>\",\"tab_label\":\"云-活动\","
                + "\"priority\":1}]");
        MainActivity main = AppStartTest.startToMainScreen(backend);

        main.findViewById(R.id.id_btn_notice).performClick();
        Dialog dialog = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.findViewById(R.id.id_notice_title_text) != null ? latest : null;
        });
        // the server's notices, first by priority
        assertEquals("Event", ((TextView) dialog.findViewById(R.id.id_notice_title_text)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.id_left_title_recycler_view)).getAdapter().getItemCount());
        dialog.findViewById(R.id.id_btn_close).performClick();

        backend.notices = new JSONArray();
        main.findViewById(R.id.id_btn_notice).performClick();
        Application app = RuntimeEnvironment.getApplication();
        String noNotice = app.getString(R.string.text_no_notice_data);
        waitFor(() -> ShadowToast.getLatestToast() != null && noNotice.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString()) ? Boolean.TRUE : null);
    }
}
