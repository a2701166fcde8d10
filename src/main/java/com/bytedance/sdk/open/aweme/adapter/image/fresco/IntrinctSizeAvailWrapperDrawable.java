/*
 * Wraps a drawable with a uniform inset, and once an image's ImageInfo is attached, reports that
 * image's pixel size as its intrinsic size. setImageInfo stores the info and invalidates the
 * drawable. getIntrinsicWidth and getIntrinsicHeight then read from the info, and fall back to the
 * superclass while none is set. Each overridden method first calls PatchProxy, and a non-null
 * result is returned in place of the method's own logic.
 */
package com.bytedance.sdk.open.aweme.adapter.image.fresco;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IntrinctSizeAvailWrapperDrawable extends InsetDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While null, the intrinsic size comes from InsetDrawable; once set, it replaces that size in
     * both dimensions.
     */
    private ImageInfo imageInfo;
    private boolean hasShown = true;

    public IntrinctSizeAvailWrapperDrawable(Drawable drawable, int inset) {
        super(drawable, inset);
    }

    public void setImageInfo(ImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, "7fd61aee5a6fd419be7bc26b693110fe") != null) {
            return;
        }
        this.imageInfo = imageInfo;
        // Invalidating makes the host redraw the drawable using the size taken from the new info.
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10fb649fa962cf29d30a41f6d1e90153");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ImageInfo imageInfo = this.imageInfo;
        if (imageInfo != null) {
            // The info height is returned as is, with no inset added: an info height of 300 with
            // an inset of 10 reports 300.
            return imageInfo.getHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "22c8e06fbabe729638cee9256925a94e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        ImageInfo imageInfo = this.imageInfo;
        if (imageInfo != null) {
            return imageInfo.getWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Byte(restart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c12006006ec68af361f5d58122848307");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.setVisible(visible, restart);
    }
}
