/*
 * Inherits everything; launch picks it for orientation 3, or 0 with the display rotated 270
 * degrees.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.game;

public class ReverseLandscapeVideoActivity extends NewVideoActivity {

}
