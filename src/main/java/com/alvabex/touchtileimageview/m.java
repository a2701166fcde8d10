package com.alvabex.touchtileimageview;

/**
 * The gallery's shared callback type (held by GalleryViewPagerActivity.sharedCallback).
 */
public interface m {
}
