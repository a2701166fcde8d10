/*
 * Exercises ProfileVideoView and its plugins. VideoView's initController builds a player with
 * three controllers whose host is the player, and removing a controller detaches it. The gesture
 * plugin is driven with numbered player events: seekFromTheBar feeds event 200, event 108 with
 * duration 10000 and event 116 with position 5000, then collects the texts on the player's gesture
 * view. The last test reads VideoLoadingView's private animatorSet by reflection to see that its
 * animation runs while the view is attached and stops once it is removed.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The profile video player: the video view joins its plugins to the player host, and a seek on
 * the seek bar shows the seek time over the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileVideoPlayerTest {

    @Test
    public void theVideoViewsPluginsJoinItsPlayer() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.initController();
        ProfileVideoView player = view.getController();
        // Three controllers, and the first one's host is the player itself.
        assertEquals(3, player.getControllers().size());
        assertSame(player, player.getControllers().get(0).getHost());
    }

    @Test
    public void aRemovedPluginLeavesItsPlayer() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.initController();
        ProfileVideoView player = view.getController();
        PlayerController first = player.getControllers().get(0);
        // Removal leaves the other two controllers and clears the removed controller's host.
        player.removeController(first);
        assertEquals(2, player.getControllers().size());
        assertNull(first.getHost());
    }

    @Test
    public void aFullScreenChangeWithoutExtrasIsTakenByTheGesturePlugin() {
        VideoGesturePlugin gestures = new VideoGesturePlugin(RuntimeEnvironment.getApplication());
        // Event 202 comes without a Bundle; the plugin must return false without failing on the
        // missing extras.
        assertFalse(gestures.handleEvent(new PlayerEventData(202)));
    }

    @Test
    public void aSeekBarSeekShowsTheSeekTimeOverTheVideo() {
        List<String> shown = seekFromTheBar(PlayerEventData.EXTRA_SEEK_BAR);
        // 5000 ms of a 10000 ms video shows as 00:05/00:10, position over duration in mm:ss.
        assertTrue(shown.toString(), shown.contains("00:05/00:10"));
    }

    @Test
    public void aSeekBarSeekWhoseSourceTextIsAnotherInstanceStillShowsTheSeekTime() {
        // new String gives an instance equal to, but not the same as, the literal, so the seek
        // text still shows only if the source is matched by content.
        List<String> shown = seekFromTheBar(new String("seekBar"));
        assertTrue(shown.toString(), shown.contains("00:05/00:10"));
    }

    @Test
    public void theLoadingBarsStopWhenTheViewLeavesTheWindow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoLoadingView bars =
                new com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoLoadingView(activity);
        root.addView(bars);
        bars.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // animatorSet is private and is read by reflection, so renaming the field breaks this
        // test.
        Field field = bars.getClass().getDeclaredField("animatorSet");
        field.setAccessible(true);
        AnimatorSet animators = (AnimatorSet) field.get(bars);
        // Once the view is attached through the activity's content view, the animation has
        // started.
        assertTrue(animators.isStarted());

        root.removeView(bars);
        // Removing the view from its parent detaches it from the window, which must stop the set.
        assertFalse(animators.isStarted());
    }

    /** Gives the player a 10 s video, seeks to 5 s from the given source and returns the overlay's texts. */
    private static List<String> seekFromTheBar(String seekFrom) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileVideoView player = new ProfileVideoView(activity);
        // The gesture view whose texts are read later belongs to this player.
        player.attachVideoView(activity, new FrameLayout(activity));
        VideoGesturePlugin gestures = new VideoGesturePlugin(activity);
        gestures.attachHost(player);
        gestures.handleEvent(new PlayerEventData(200));
        Bundle progress = new Bundle();
        progress.putInt("duration", 10000);
        gestures.handleEvent(new PlayerEventData(108, progress));
        Bundle seek = new Bundle();
        seek.putInt("position", 5000);
        seek.putString("seekFrom", seekFrom);
        gestures.handleEvent(new PlayerEventData(116, seek));
        ViewGroup overlay = player.getGestureView();
        List<String> texts = new ArrayList<>();
        // Only direct TextView children are collected; nested ones are skipped.
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) overlay.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }
}
