/*
 * Pairs a Bitmap with the ExifInterface that goes with it, so both can be passed around as one
 * value. Both fields are null after the no-argument constructor and can be replaced independently
 * through the setters.
 */
package com.ss.android.bytedcert.model;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;

public class ExifImage {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private Bitmap image = null;
    private ExifInterface exif = null;

    public ExifImage() {
    }

    public ExifImage(Bitmap image, ExifInterface exif) {
        this.image = image;
        this.exif = exif;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public ExifInterface getExif() {
        return exif;
    }

    public void setExif(ExifInterface exif) {
        this.exif = exif;
    }
}
