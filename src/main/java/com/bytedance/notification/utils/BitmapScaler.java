/*
 * Shrinks a bitmap proportionally to fit inside a box, and returns the same object when it already
 * fits or the inputs are unusable.
 */
package com.bytedance.notification.utils;

import android.graphics.Bitmap;

/** Scales a bitmap down to fit a width and height, keeping its proportions. */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0
                || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        // The smaller ratio makes both sides fit: a 400x200 bitmap in a 100x100 box gives
        // min(0.25, 0.5) = 0.25, so 100x50.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
