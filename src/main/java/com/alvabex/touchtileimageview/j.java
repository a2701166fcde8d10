package com.alvabex.touchtileimageview;

/**
 * How TouchTileImageView follows a pull-down that dismisses it.
 */
public enum j {
    TransitionAndScale
}
