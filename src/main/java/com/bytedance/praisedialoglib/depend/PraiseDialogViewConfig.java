/*
 * Read to dress the library's own dialog: each getter gives one resource id, text, colour string
 * or size for the background, two titles, three middle image styles and two buttons.
 */
package com.bytedance.praisedialoglib.depend;

/** Looks of the library's own dialog; 0 / null / empty values keep the defaults. */
public interface PraiseDialogViewConfig {
    int getMainBackgroundResId();

    String getMainTitle();

    String getMainTitleColor();

    int getMainTitleSize();

    String getSecondTitle();

    String getSecondTitleColor();

    int getSecondTitleSize();

    int getMiddleImageResId();

    int getMiddleImageStyle2ResId();

    int getMiddleImageStyle3ResId();

    String getPositiveBtnText();

    String getPositiveBtnTextColor();

    int getPositiveBtnResId();

    int getPositiveBtnTextSize();

    String getNegativeBtnText();

    String getNegativeBtnTextColor();

    int getNegativeBtnTextSize();

    int getNegativeBtnResId();
}
