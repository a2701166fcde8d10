package com.elderex.p6cloudgame.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.ChooseServerModel;
import com.elderex.p6cloudgame.utils.StorageUtil;
import com.lannorio.gameserverlist.ServerListAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The server the client chooses from the SDK's server list, and a list that does not come. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseServerServiceTest {
    private static final String ZONES = "[{\"zone_id\":1000,\"server_list\":[{\"server_id\":\"1000\","
            + "\"server_name\":\"test\",\"op_status\":1}]},{\"zone_id\":2000,\"server_list\":["
            + "{\"server_id\":\"7\",\"server_name\":\"s7\",\"op_status\":2},"
            + "{\"server_id\":\"8\",\"server_name\":\"s8\",\"op_status\":1}]}]";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ChooseServerModel model = ChooseServerModel.getInstance();

    @Before
    public void showMainLayout() {
        // The client's dialogs blur the screen's background view, which its screens hold.
        activity.setContentView(R.layout.activity_main);
        model.setChooseServer(null);
    }

    @Test
    public void onlineZonesFirstOpenServerThenTheOneChosenBefore() {
        new ReleaseServerListListener(activity).onGetResult(true, ZONES);
        assertEquals("8", model.getChooseServerId());
        assertArrayEquals(new String[] {"test", "s7", "s8"}, model.getAllServerName());

        // The last choice is kept while the list holds it, though the server is closed now.
        StorageUtil.savePreferenceStringWithoutAccount(activity, "SERVER_ID_CACHE", "7");
        new ReleaseServerListListener(activity).onGetResult(true, ZONES);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", model.getChooseServerId());
        assertEquals(activity.getString(R.string.text_server_close),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }

    @Test
    public void listThatDoesNotComeIsAskedForAgain() {
        ServerListAgent.createInstance(activity);
        new ReleaseServerListListener(activity).onGetResult(false, "no game info server");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_config_error),
                ((TextView) failed.findViewById(R.id.id_text_alter_content)).getText().toString());

        // Asking again goes to the SDK's list, which still fails here: the user is asked again.
        failed.findViewById(R.id.id_alter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(failed, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, model.isServerChosen());
    }
}
