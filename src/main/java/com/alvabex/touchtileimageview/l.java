package com.alvabex.touchtileimageview;

/**
 * TouchTileImageView's callback: a(float) the background alpha (0..1) while the image is pulled
 * down, a() the pull-down released far enough to dismiss, b() a long press, c() a tap (true when
 * handled).
 */
public interface l {
    void a(float alpha);

    void a();

    void b();

    boolean c();
}
