/*
 * Drives one share request end to end under Robolectric. RNTestGame boots the game and opens the
 * user centre page. The test then calls the page's share method through its CatalystInstance, with
 * an Answer as the promise, and clicks the panel's More item. Robolectric's record of started
 * activities is polled until a chooser appears. The test checks the text of the intent that the
 * chooser wraps and the channel that the promise resolved with.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.react.framework.GReactNativeActivity;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's share request goes to the SDK's share service: its panel shows, the user picks the
 * system share sheet, the link goes there and the page's promise resolves with the channel. Own
 * sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestGame.App.class, shadows = RNTestGame.ShadowGPMMonitor.class,
        instrumentedPackages = {"com.bytedance.ttgame.module.rn", "com.bytedance.frameworks.gpm", "com.bytedance.ttgame.module.share"})
public class RNShareTest {

    @Test
    public void aPageShareGoesThroughTheSharePanel() throws Exception {
        Activity game = RNTestGame.start();
        GReactNativeActivity page = RNTestGame.openUserCenterPage(game);

        Map<String, Object> request = new HashMap<>();
        request.put("title", "Raid tonight");
        request.put("url", "https://game.example/raid");
        request.put("desc", "Join us");
        RNTestGame.Answer answer = new RNTestGame.Answer();
        // Calls the share method of RNShareModule with the request map, as the page's JavaScript
        // would, and passes answer as the promise.
        RNTestGame.instance(page).callFromPage("RNShareModule", "share", request, answer);
        // Runs the queued main-looper work, so the panel dialog exists before it is read back as
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull(panel);
        // The promise must still be unanswered while the panel is open.
        assertNull(answer.value);
        ((View) find(panel.getWindow().getDecorView(), "More").getParent()).performClick();
        // The panel asks the share server for its share info first; the click waits for the answer.
        Intent chooser = null;
        // Allows up to 250 rounds of 20 ms, about 5 s. The sleep gives the share-info request time
        // to finish, and the idle runs whatever it has posted to the main looper.
        for (int i = 0; i < 250 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains the page's queue of started activities and stops at the first ACTION_CHOOSER
            // intent. Any other intent taken off the queue is dropped.
            for (Intent next = shadowOf(page).getNextStartedActivity(); next != null && chooser == null;
                 next = shadowOf(page).getNextStartedActivity()) {
                chooser = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
            }
        }
        // The chooser carries the actual send intent as EXTRA_INTENT, and that intent's EXTRA_TEXT
        // must contain the link.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://game.example/raid"));
        // A null code means no reject ran. The resolved value is a ReadableMap that names the
        // picked channel.
        assertNull(answer.code);
        assertEquals("sys_share", ((ReadableMap) answer.value).getString("channel"));
    }

    // Searches the view tree depth-first for the first TextView whose text equals the label
    // exactly, and returns null if none matches. The caller clicks the label's parent, which is
    // the panel item.
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
