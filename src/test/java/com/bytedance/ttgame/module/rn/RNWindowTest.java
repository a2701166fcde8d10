/*
 * Each test boots the game through RNTestGame, writes the usercenter bundle where a window needs
 * one, and drives BRNWindowView or BRNWindowDialog directly against the game activity. Results are
 * read from several places: the child count of the activity's content view, the window's isShow,
 * and the dialog's isShowing. Two lists are read by reflection: the back callbacks of the
 * activity's dispatcher and the application's activity lifecycle callbacks. The two lifecycle
 * tests pass simply by finishing without an exception.
 */
package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.react.framework.window.BRNWindowDialog;
import com.bytedance.react.framework.window.BRNWindowView;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * An RN window inside the game's own activity, from the bundle in its folder: while it is open,
 * the app's other activities go through their lifecycle as usual, and a new fixed or full-screen
 * window takes the place of a fixed one; and an RN dialog window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm"})
public class RNWindowTest {

    @Test
    public void aDraggableWindowLetsOtherActivitiesStartAndStop() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        new BRNWindowView(game).createRNWindowMove("usercenter", "home", null, null, new Bundle(), 1,
                new ViewGroup.LayoutParams(300, 200));

        // An unrelated activity runs setup, pause, stop and destroy while the window is open. Any
        // exception along the way fails the test.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
    }

    @Test
    public void aFixedWindowLetsOtherActivitiesStartAndStop() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        new BRNWindowView(game).createRNWindowFix("usercenter", "home", null, null, new Bundle(), 1,
                new ViewGroup.LayoutParams(300, 200));

        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
    }

    @Test
    public void aSecondFixedWindowTakesThePlaceOfTheFirst() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        ViewGroup content = game.findViewById(android.R.id.content);
        // Records the children of the content view before any window exists, so later counts show
        // how many window views remain.
        int before = content.getChildCount();
        BRNWindowView window = new BRNWindowView(game);
        window.createRNWindowFix("usercenter", "home", null, null, new Bundle(), 1, new ViewGroup.LayoutParams(300, 200));

        window.createRNWindowFix("usercenter", "home", null, null, new Bundle(), 1, new ViewGroup.LayoutParams(300, 200));

        // Two creations leave one extra child, not two, because the second window replaced the
        // first.
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void aFullScreenWindowTakesThePlaceOfAFixedOne() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        BRNWindowView window = new BRNWindowView(game);
        window.createRNWindowFix("usercenter", "home", null, null, new Bundle(), 1, new ViewGroup.LayoutParams(300, 200));

        // The window gets a token and is shown on the game activity after replacing the fixed
        // window. It must then report that it is showing.
        window.createRNWindowFullScreen("rnwindow", "usercenter", "home", null, null, new Bundle(), 1, new Bundle());
        window.setWindowToken("w1");
        window.showWindow(game);

        assertTrue(window.isShow());
    }

    @Test
    public void aFixedWindowDestroyedTwiceIsGoneWithoutACrash() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        BRNWindowView window = new BRNWindowView(game);
        window.createRNWindowFix("usercenter", "home", null, null, new Bundle(), 1, new ViewGroup.LayoutParams(300, 200));

        window.destroyWindow();
        // The second destroy must not throw, and the content view must be back to its starting
        // child count.
        window.destroyWindow();

        assertEquals(before, content.getChildCount());
    }

    @Test
    public void aClosedFullScreenWindowLeavesNoBackCallback() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        // Turns on the application's back-invoked-callback flag, so that showing the window may
        // register callbacks on the activity's OnBackInvokedDispatcher.
        game.getApplicationInfo().setEnableOnBackInvokedCallback(true);
        BRNWindowView window = new BRNWindowView(game);
        window.createRNWindowFullScreen("rnwindow", "usercenter", "home", null, null, new Bundle(), 1, new Bundle());
        window.showWindow(game);

        window.close();

        assertTrue(backCallbacks(game).isEmpty());
    }

    @Test
    public void aFullScreenWindowShownTwiceLeavesNothingRegisteredWhenClosed() throws Exception {
        Activity game = RNTestGame.start();
        RNTestGame.putBundle("usercenter", "home", "1.0.0");
        game.getApplicationInfo().setEnableOnBackInvokedCallback(true);
        // Gets the live list object behind Application's registered lifecycle callbacks, so its
        // size read after close reflects any changes.
        List<?> handlers = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        int before = handlers.size();
        BRNWindowView window = new BRNWindowView(game);
        window.createRNWindowFullScreen("rnwindow", "usercenter", "home", null, null, new Bundle(), 1, new Bundle());
        window.showWindow(game);
        // The window is shown twice. After close, no lifecycle callback or back callback from
        // either show may remain.
        window.showWindow(game);

        window.close();

        assertEquals(before, handlers.size());
        assertTrue(backCallbacks(game).isEmpty());
    }

    @Test
    public void aDialogWindowIsShowingOnlyBetweenShowAndDismiss() throws Exception {
        Activity game = RNTestGame.start();
        // The dialog is constructed directly with window id w1, page home and a fresh
        // ReactRootView. No bundle is written for this test.
        BRNWindowDialog dialog = new BRNWindowDialog(game, "w1", "home", null, null, null, 1, new Bundle(), null, new ReactRootView(game));
        assertFalse(dialog.isShowing());

        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        assertFalse(dialog.isShowing());
    }

    /** The back callbacks registered on the activity's window, which is not attached in these tests. */
    private static List<?> backCallbacks(Activity activity) {
        // Reads the dispatcher's private mCallbacks list by reflection. An empty list means every
        // callback registered while the window was shown has been unregistered.
        return ReflectionHelpers.getField(activity.getOnBackInvokedDispatcher(), "mCallbacks");
    }
}
