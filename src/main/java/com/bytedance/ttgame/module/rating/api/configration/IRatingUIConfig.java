/*
 * Supplies the default rating dialog's resources and texts through overridable getters. They are
 * grouped as the main title, a second title, three middle images, and the positive and negative
 * buttons.
 */
package com.bytedance.ttgame.module.rating.api.configration;

/**
 * Look of the default rating dialog. Each value defaults to 0 or null, meaning the dialog's own
 * default; a game overrides the ones it sets.
 */
public abstract class IRatingUIConfig {

    public int getMainBackgroundResId() {
        return 0;
    }

    public String getMainTitleString() {
        return null;
    }

    /**
     * Colours are passed as strings rather than resource ids, and sizes as plain ints, so the
     * dialog does the parsing and chooses the unit.
     */
    public String getMainTitleStrColor() {
        return null;
    }

    public int getMainTitleStrSize() {
        return 0;
    }

    public String getSecondTitleString() {
        return null;
    }

    public String getSecondTitleStrColor() {
        return null;
    }

    public int getSecondTitleStrSize() {
        return 0;
    }

    public int getMiddleImageResId() {
        return 0;
    }

    /**
     * The style 2 and style 3 images are separate from getMiddleImageResId, so each style can be
     * given its own picture.
     */
    public int getMiddleImageStyle2ResId() {
        return 0;
    }

    public int getMiddleImageStyle3ResId() {
        return 0;
    }

    /**
     * Each button takes four values, a background resource id and its text, text colour and text
     * size, and the negative button below repeats the same pattern.
     */
    public int getPositiveBtnResId() {
        return 0;
    }

    public String getPositiveBtnText() {
        return null;
    }

    public String getPositiveBtnTextColor() {
        return null;
    }

    public int getPositiveBtnTextSize() {
        return 0;
    }

    public int getNegativeBtnResId() {
        return 0;
    }

    public String getNegativeBtnText() {
        return null;
    }

    public String getNegativeBtnTextColor() {
        return null;
    }

    public int getNegativeBtnTextSize() {
        return 0;
    }
}
