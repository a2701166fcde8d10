package com.alvabex.touchtileimageview;

import java.io.InputStream;

/**
 * An image's source for TouchTileImageView.setImageFile: a() opens its stream, b() releases it.
 */
public interface h {
    InputStream a();

    void b();
}
