package com.bytedance.push.img;

/** Loads the images notifications show. */
public interface ImageLoader {
}
