/*
 * Robolectric tests that drive DialogUtils.showCheckDialog and the default UI lifecycle callbacks
 * on a live AppCompatActivity. They click the dialog's buttons or cancel the dialog, then check
 * its texts, the listener calls, whether the dialog stays up and whether the activity finishes.
 * Each test builds its activity and points AppEnvironment.context at that activity's application.
 * It then shows a dialog and idles the main looper so queued UI work runs before ShadowDialog
 * reads the latest dialog. Clicks are recorded as strings in a shared list, so both the listener
 * calls and their order can be asserted.
 */
package com.bytedance.thanos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade check dialog the default upgrade UI shows: its texts, and what its buttons do for a
 * forced upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    /**
     * Builds and sets up a plain AppCompatActivity. setTheme comes before setup, which runs
     * onCreate, so the activity is created with the AppCompat theme.
     */
    private static AppCompatActivity startGameActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        // Set after setup and before any dialog is shown, so code that reads
        // AppEnvironment.context sees this test's application.
        AppEnvironment.context = activity.getApplicationContext();
        return activity;
    }

    /**
     * Appends "confirm" or "cancel" to the caller's list on each call, so a test can assert which
     * buttons reached the listener and in what order; the list is the caller's own, not a copy.
     */
    private static DialogClickListener recordingListener(List<String> clicks) {
        return new DialogClickListener() {
            @Override
            public void clickConfirm() {
                clicks.add("confirm");
            }

            @Override
            public void clickCancel() {
                clicks.add("cancel");
            }
        };
    }

    @Test
    public void forcedUpgradeDialogConfirmsOrExitsTheGame() {
        AppCompatActivity activity = startGameActivity();
        List<String> clicks = new ArrayList<>();
        DialogClickListener listener = recordingListener(clicks);

        // The second argument is 1 here and 0 in the optional test, and that is what separates the
        // forced dialog from the optional one in these tests. The 2 is the url type named in the
        // comment below; title, tip text, listener and a tag string follow.
        DialogUtils.showCheckDialog(activity, 1, 2, "Update 1.2", "Fixes and a new map", listener, "check");
        // Idling the main looper runs any posted work, so the dialog is on screen before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update 1.2", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Fixes and a new map", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        // The forced dialog's cancel button carries the exit text from the string resources.
        assertEquals(activity.getString(R.string.gsdk_upgrade_exit),
                ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());

        // Url type 2: confirming tells the listener and leaves the dialog up.
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Idle again so any work posted by the click has run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // A forced upgrade that is declined closes the game's activity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click reached the listener once, in the order clicked.
        assertEquals(List.of("confirm", "cancel"), clicks);
        assertFalse(dialog.isShowing());
        // isFinishing turns true once finish() has been called on the activity, which is how the
        // exit shows here.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionalUpgradeDialogTellsTheListenerWhenCancelled() {
        AppCompatActivity activity = startGameActivity();
        List<String> clicks = new ArrayList<>();

        // Same call as the forced test except for 0 as the second argument, which gives the
        // optional dialog.
        DialogUtils.showCheckDialog(activity, 0, 2, "Update 1.2", "Fixes and a new map",
                recordingListener(clicks), "check");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // What a touch outside an optional upgrade dialog does.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling reaches clickCancel, but unlike the forced exit the activity is not finished.
        assertEquals(List.of("cancel"), clicks);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** A game screen that the framework can rebuild, as on a rotation. */
    public static class RebuiltScreen extends AppCompatActivity {
        /**
         * The theme is set before super.onCreate so every instance, including the one built on
         * recreate, gets the AppCompat theme; the rebuilt instance is created by the framework, so
         * the theme cannot be set from outside as startGameActivity does.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void forcedUpgradeDialogStaysForcedWhenTheScreenIsRebuilt() {
        // setup runs create, start and resume, so the screen is live before the dialog is shown.
        ActivityController<RebuiltScreen> controller = Robolectric.buildActivity(RebuiltScreen.class).setup();
        AppEnvironment.context = controller.get().getApplicationContext();
        DialogUtils.showCheckDialog(controller.get(), 1, 2, "Update 1.2", "Fixes and a new map",
                recordingListener(new ArrayList<>()), "check");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys this instance and builds a new one. The dialog read next is whatever
        // is latest after the rebuild, so the test passes only if a forced dialog with the same
        // title is showing again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update 1.2", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Declining the rebuilt forced dialog still closes the game's screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() now returns the rebuilt instance, so this checks the new screen and not
        // the destroyed one.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void confirmingTheNotWifiDialogWithoutAListenerContinuesTheDownload() {
        AppCompatActivity activity = startGameActivity();
        // All positional flags are false and both trailing references are null, so no listener is
        // given and the dialog runs on its default handling.
        DefaultUIThanosTaskLifecycleCallbacks callbacks = new DefaultUIThanosTaskLifecycleCallbacks(
                activity, 0, false, false, false, false, false, null, null);
        InteractiveController controller = new InteractiveController();

        callbacks.onPrepareToDownload(false, 5242880L, controller);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming with no listener set leaves RESULT_CONTINUE on the controller passed to
        // onPrepareToDownload.
        assertEquals(InteractiveController.InteractiveResult.RESULT_CONTINUE, controller.getInteractiveResult());
    }

    @Test
    public void cancellingTheOptionalInstallDialogWithoutAListenerClosesIt() {
        AppCompatActivity activity = startGameActivity();
        // No listener is passed, so closing the install dialog rests on the default handling
        // alone.
        new DefaultUIThanosTaskLifecycleCallbacks(activity, 0, false, false, false, false, false, null, null)
                .onReadyToOverwriteInstall("/data/local/tmp/update.apk");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // cancel() is the path a back press or an outside touch takes on an Android dialog; with
        // no listener set, the dialog must still close.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
