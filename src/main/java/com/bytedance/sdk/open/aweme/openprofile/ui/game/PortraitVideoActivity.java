/*
 * Adds nothing to NewVideoActivity; all playback behavior is inherited unchanged.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.game;

public class PortraitVideoActivity extends NewVideoActivity {

}
