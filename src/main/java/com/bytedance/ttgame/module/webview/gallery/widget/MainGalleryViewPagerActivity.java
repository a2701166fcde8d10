package com.bytedance.ttgame.module.webview.gallery.widget;

/**
 * The gallery in the app's own process; GalleryViewPagerActivity is the one in the web process.
 */
public class MainGalleryViewPagerActivity extends GalleryViewPagerActivity {
}
