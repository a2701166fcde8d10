/*
 * Turns a typeface or an app icon into a fingerprint string. Each public path draws into a Bitmap,
 * either text rendered with the typeface or the icon drawable at its intrinsic size. It then
 * compresses that bitmap to PNG bytes, recycles the bitmap, and returns either Base64 of the PNG
 * bytes or Base64 of their MD5 digest. A null typeface, empty text, or null context or appInfo
 * yields null.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class IconDigest {
    IconDigest() {

    }

    /**
     * The bitmap is recycled only after compressPng has turned its pixels into bytes; recycling
     * earlier would break compression.
     */
    static String hashTypeface(Typeface tf, String text) {
        Bitmap bitmap = renderText(tf, text);
        byte[] imageBytes = compressPng(bitmap, 100);
        if (null != bitmap) {
            bitmap.recycle();
        }
        return md5Base64(imageBytes);
    }

    static String base64Typeface(Typeface tf, String text) {
        Bitmap bitmap = renderText(tf, text);
        byte[] imageBytes = compressPng(bitmap, 100);
        if (null != bitmap) {
            bitmap.recycle();
        }
        if (null != imageBytes) {
            // Base64.DEFAULT wraps long lines and appends a newline, so the returned text ends
            // with a line break.
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        return null;
    }

    static String hashAppIcon(Context context, ApplicationInfo appInfo) {
        Drawable iconDrawable = loadAppIcon(context, appInfo);
        Bitmap bitmap = drawableToBitmap(iconDrawable);
        byte[] imageBytes = compressPng(bitmap, 100);
        if (null != bitmap) {
            bitmap.recycle();
        }
        return md5Base64(imageBytes);
    }

    static String base64AppIcon(Context context, ApplicationInfo appInfo) {
        Drawable iconDrawable = loadAppIcon(context, appInfo);
        Bitmap bitmap = drawableToBitmap(iconDrawable);
        byte[] imageBytes = compressPng(bitmap, 100);
        if (null != bitmap) {
            bitmap.recycle();
        }
        if (null != imageBytes) {
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Measures the text with the default typeface at size 24 and adds 20 px to each dimension. For
     * example, bounds of 100 x 18 give a 120 x 38 bitmap with the baseline at y = 28. The paint is
     * then reset so the measuring settings do not carry over into drawing.
     */
    private static Bitmap renderText(Typeface tf, String text) {
        if (null == tf || TextUtils.isEmpty(text)) {
            return null;
        }
        int fontSize = 24;
        Paint textPaint = new Paint();
        textPaint.setTextSize(fontSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.right - bounds.left + 20;
        int height = bounds.bottom - bounds.top + 20;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // init Paint
        textPaint.reset();
        textPaint.setTextScaleX(1.0f);
        textPaint.setTextSkewX(0.0f);
        textPaint.setAlpha(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(0.0f);
        }
        // Anti-aliasing is off, so glyph edges are drawn without partial-coverage blending.
        textPaint.setAntiAlias(false);
        textPaint.setStyle(Paint.Style.FILL);
        // clean canvas pixels
        textPaint.setColor(Color.WHITE);
        // setColor above replaces the alpha set earlier, so this fills the whole bitmap with
        // opaque white before drawing.
        canvas.drawPaint(textPaint);
        // draw text
        textPaint.setTypeface(tf);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(Color.BLACK);
        // The start x centres the text using its width in the target typeface, which may differ
        // from the default-typeface bounds used to size the bitmap.
        float startX = (width - textPaint.measureText(text)) / 2;
        canvas.drawText(text, startX, bounds.bottom - bounds.top + 10, textPaint);
        return bitmap;
    }

    private static byte[] compressPng(Bitmap bitmap, int quality) {
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static String md5Base64(byte[] data) {
        if (null == data || data.length == 0) {
            return null;
        }
        try {
            MessageDigest hash = MessageDigest.getInstance("MD5");
            hash.update(data);
            byte[] digest = hash.digest();
            return Base64.encodeToString(digest, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }
        // Drawables without an intrinsic size report -1 here, which makes createBitmap throw, so
        // callers need icons with a real size. Opaque drawables use the 2-byte RGB_565 format;
        // others use the 4-byte ARGB_8888 format, which keeps alpha.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Drawable loadAppIcon(Context context, ApplicationInfo appInfo) {
        if (null != context && null != appInfo) {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationIcon(appInfo);
        }
        return null;
    }
}
