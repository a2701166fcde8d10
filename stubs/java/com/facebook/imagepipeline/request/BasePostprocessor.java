// Replacement for the Fresco image library (not served here): changes a decoded bitmap before it is shown.
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

public abstract class BasePostprocessor {
    /** A copy of the source the same size, then process(dest, source) on it. */
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        CloseableReference<Bitmap> dest = bitmapFactory.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        process(dest.get(), sourceBitmap);
        return dest;
    }

    /** Draws the source into dest unchanged. */
    public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
        new android.graphics.Canvas(destBitmap).drawBitmap(sourceBitmap, 0, 0, null);
    }
}
