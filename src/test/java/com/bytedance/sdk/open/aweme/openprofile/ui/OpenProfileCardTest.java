/*
 * Puts a card fragment, built from a request naming a host and a shown open id, into the card
 * screen's container, recreates the screen as a rotation would, and then checks that the container
 * still holds a fragment.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui;

import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/**
 * The profile card screen and the card fragment it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenProfileCardTest {

    @Test
    public void theCardScreenSurvivesARotation() {
        // setup() runs the activity through create, start and resume, so its fragment manager can
        // take a transaction right away.
        ActivityController<DouyinCardActivity> screen = Robolectric.buildActivity(DouyinCardActivity.class).setup();
        RequestModel request = new RequestModel.Builder().setHostOpenId("open-host").setShowOpenId("open-friend").build();
        // commitNow applies the replace at once, so the fragment is in place before the screen is
        // recreated.
        screen.get().getFragmentManager().beginTransaction()
                .replace(R.id.douyin_card_container, new DouyinCardFragment(request, new ProfileInfo())).commitNow();
        // recreate() destroys this instance and builds a new one from its saved state; get() then
        // returns the new instance, whose fragment manager is the one checked.
        screen.recreate();
        assertNotNull(screen.get().getFragmentManager().findFragmentById(R.id.douyin_card_container));
    }
}
