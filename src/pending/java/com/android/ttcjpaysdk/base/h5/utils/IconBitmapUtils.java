/*
 * Builds title-bar icon bitmaps tinted to a given color. createTitleBarIcon picks a close or arrow
 * drawable resource by type name. createIconBitmap then fills a canvas of the requested size with
 * the parsed color and masks that fill with the drawable's alpha. Each method first passes its
 * arguments to the Robust PatchProxy and returns the patched result when one is given.
 */
package com.android.ttcjpaysdk.base.h5.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.android.ttcjpaysdk.base.h5.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IconBitmapUtils {

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only closeName is checked in createTitleBarIcon, so this value, any other text or a null
     * type all produce the arrow icon.
     */
    public static String arrowName = "arrow";
    public static String closeName = "close";

    public static Bitmap createTitleBarIcon(Context context, String type, String iconColor, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, iconColor, new Integer(width),
                new Integer(height)}, null, changeQuickRedirect, true, "46f0afa70a131b5e3660fac0022f4455");
        if (result != null) {
            return (Bitmap) result.result;
        }

        Bitmap bitmap = null;

        // Calling equals on the constant keeps a null type from throwing, and the null type falls
        // through to the arrow branch.
        if (closeName.equals(type)) {
            bitmap = createCloseBitmap(context, iconColor, width, height);

        } else {
            bitmap = createArrowBitmap(context, iconColor, width, height);
        }
        return bitmap;
    }

    private static Bitmap createArrowBitmap(Context context, String iconColor, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, iconColor, new Integer(width),
                new Integer(height)}, null, changeQuickRedirect, true, "511127df32390bdbb3c94c96f736265b");
        if (result != null) {
            return (Bitmap) result.result;
        }
        return createIconBitmap(context, iconColor, width, height, R.drawable.cj_pay_icon_titlebar_left_arrow);
    }

    private static Bitmap createCloseBitmap(Context context, String iconColor, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, iconColor, new Integer(width),
                new Integer(height)}, null, changeQuickRedirect, true, "6a3005b1b7dbe0ca6a96c5e24af99ee2");
        if (result != null) {
            return (Bitmap) result.result;
        }
        return createIconBitmap(context, iconColor, width, height, R.drawable.cj_pay_icon_titlebar_left_close);
    }


    /**
     * 用 iconColor 填满画布，再以 iconResource 的透明度作蒙版 (DST_IN)
     */
    public static Bitmap createIconBitmap(Context context, String iconColor, int width, int height, int iconResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, iconColor, new Integer(width),
                new Integer(height), new Integer(iconResource)}, null, changeQuickRedirect, true,
                "098a4b3e9c56ab4dd20e440166d16e3e");
        if (result != null) {
            return (Bitmap) result.result;
        }
        try {
            // A width or height of zero or less makes createBitmap throw, and the catch then
            // returns null.
            Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapResult);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // iconColor must be text that Color.parseColor accepts, such as a #RRGGBB or #AARRGGBB
            // hex code; any other text throws and yields null.
            paint.setColor(Color.parseColor(iconColor));

            RectF rectF = new RectF(0, 0, width, height);
            // A corner radius of 0 makes this a plain rectangle covering the whole bitmap.
            float roundPx = 0;
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // DST_IN keeps the color fill only where the icon has alpha and scales it by that
            // alpha. An icon pixel with alpha 0 becomes transparent, alpha 255 keeps the full
            // color, and alpha 128 gives the color at about half opacity.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // If decoding yields null, drawBitmap throws and the method returns null.
            Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), iconResource);

            // The icon is drawn at its decoded size from the top-left corner, with no scaling to
            // width or height.
            canvas.drawBitmap(bitmap2, 0, 0, paint);

            return bitmapResult;

        } catch (Exception e) {
            return null;
        }
    }


}
