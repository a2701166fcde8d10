package com.bytedance.push.img;

/** The image loader used when the host gives none. */
public class DefaultImageLoader implements ImageLoader {
}
