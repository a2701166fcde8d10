package com.bytedance.sdk.open.aweme.openprofile;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The card's video player: the video view joins its plugins to the player host.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenProfileVideoTest {

    @Test
    public void theVideoViewsPluginsJoinItsPlayer() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.initController();
        ProfileVideoView player = view.getController();
        assertEquals(3, player.getControllers().size());
        assertSame(player, player.getControllers().get(0).getHost());
    }
}
