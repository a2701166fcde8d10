/*
 * Inherits all playback from NewVideoActivity; launch uses it unless the reverse landscape case
 * applies.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.game;

public class LandscapeVideoActivity extends NewVideoActivity {

}
