/*
 * Singleton holding the raw front and back capture buffers with their dimensions, and converting
 * them into Bitmaps or Base64 JPEG text. Every conversion builds a width-by-height ARGB_8888
 * bitmap and copies the buffer into it, so setSize must match the buffers before any conversion is
 * called. Each method first offers the call to the hot-patch redirect and returns its result when
 * one is given. Fields are public and read and written without locking.
 */
package com.ss.android.bytedcert.manager;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.constants.BytedCertConstants;
import com.ss.android.bytedcert.utils.AnalyticsReporter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class CapturedImages {

    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private CapturedImages() {
    }

    public String frontPath, backPath, motionResult;
    public Pair imageSize;
    public boolean enabled;
    /**
     * Pixel bytes in ARGB_8888 layout, four per pixel; a 640x480 image needs 1,228,800 bytes.
     */
    public byte[] frontPixels = null, backPixels = null;
    public int frontHeight = 0, frontWidth = 0, backHeight = 0, backWidth = 0;
    /**
     * Quality passed to Bitmap.compress, in the range 0 to 100; 100 keeps the most detail and
     * gives the largest output.
     */
    public int jpegQuality = 100;

    /**
     * Parameter order is back before front, the reverse of the field declarations; swapping them
     * pairs each buffer with the other image's size.
     */
    public void setSize(int backWidth, int backHeight, int frontWidth, int frontHeight) {
        this.frontHeight = frontHeight;
        this.frontWidth = frontWidth;
        this.backHeight = backHeight;
        this.backWidth = backWidth;
    }

    /**
     * Returns null when no front pixels are set, but an empty string when encoding fails, so
     * callers can tell the two cases apart.
     */
    public String encodeFront() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25023e03d27658e016eb268f6af8f16b");
        if (result != null) {
            return (String) result.result;
        }
        if (frontPixels != null) {
            return encodeJpegBase64(frontPixels, frontWidth, frontHeight, jpegQuality);
        } else return null;
    }

    public String encodeBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b65231a6368d9cf718aae6752a4b5a34");
        if (result != null) {
            return (String) result.result;
        }
        // An empty array passes this check, unlike in backBitmap; copying it then fails inside
        // encodeJpegBase64, which yields "".
        if (backPixels != null) {
            return encodeJpegBase64(backPixels, backWidth, backHeight, jpegQuality);
        } else return null;
    }

    public Bitmap backBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4ca3383279e176e81899092f4ea16161");
        if (result != null) {
            return (Bitmap) result.result;
        }
        if (backPixels != null && backPixels.length > 0) {
            // Not wrapped in try, so a size mismatch or bad dimensions throws to the caller. The
            // new bitmap is returned unrecycled and belongs to the caller.
            Bitmap bitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(backPixels));
            return bitmap;
        } else {
            return null;
        }
    }

    public Bitmap frontBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8cd909f002686e315dbe7186a7ca0b84");
        if (result != null) {
            return (Bitmap) result.result;
        }
        if (frontPixels == null || frontPixels.length == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(frontWidth, frontHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frontPixels));
        return bitmap;
    }

    /**
     * Pixels are copied into a new bitmap, compressed to JPEG in memory, then Base64-encoded.
     */
    public String encodeJpegBase64(byte[] imageData, int w, int h, int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageData, new Integer(w), new Integer(h), new Integer(quality)},
                this, changeQuickRedirect, false, "c8b1939e2e5af83cb9ab4296fee6c93b");
        if (result != null) {
            return (String) result.result;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Base64.DEFAULT inserts line breaks into the output.
            String base64Str = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            // The bitmap never leaves this method, so its native memory is released once the bytes
            // are encoded.
            bitmap.recycle();
            return base64Str;
        } catch (Exception e) {
            // Any failure in creation, copy or compression is reported and turned into an empty
            // string instead of being thrown.
            AnalyticsReporter.reportException(e, BytedCertConstants.getExceptionInfo(e));
            e.printStackTrace();
            return "";
        }
    }

    public static CapturedImages getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8ce9778e0284f42e6d28d3ff8c0fce96");
        if (result != null) {
            return (CapturedImages) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * The instance is created when this class is first touched, which happens inside getInstance.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CapturedImages instance = new CapturedImages();
    }
}
