/*
 * Draws the view's drawable as a circle, with an optional white ring around it. On each draw,
 * onDraw turns the drawable into a bitmap and crops out the centred square. It then scales that
 * square to the view width less the border on both sides, masks it to a circle, and draws it inset
 * by the border. When no bitmap can be made, it falls back to the plain ImageView drawing. One
 * Paint is shared by the masking step and the final draw.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CircleImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private int borderWidth;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Side length of the bitmap that a ColorDrawable is rendered into; a solid colour needs no
     * more pixels, and scaleToWidth later stretches it up to the view width.
     */
    private static final int fallbackSize = 2;

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = 0;
        paint = new Paint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    /**
     * Cuts out the largest centred square, then hands it to scaleToWidth; e.g. a 300x200 source
     * gives a 200x200 square starting at x=50, y=0.
     */
    private Bitmap cropToSquare(Bitmap source) {
        // When PatchProxy.proxy returns a result, that result is returned in place of the rest of
        // the method; the other drawing methods here begin with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "e05024d04faaff3c87d6bb6ad9600466");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int minLength = Math.min(width, height);
        return scaleToWidth(Bitmap.createBitmap(source, (width - minLength) / 2, (height - minLength) / 2, minLength, minLength, null, false));
    }

    /**
     * A BitmapDrawable yields its backing bitmap; any other drawable is rendered into a new
     * ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "119b78272449a127a5c03a59c5041952");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Sizing by the view fails while the view has zero width or height, because
        // Bitmap.createBitmap rejects zero sizes; the catch turns that into null, so onDraw falls
        // back to super.onDraw.
        try {
            Bitmap bitmap = drawable instanceof ColorDrawable ? Bitmap.createBitmap(fallbackSize,
                    fallbackSize, bitmapConfig) : Bitmap.createBitmap(this.getWidth(),
                    this.getHeight(), bitmapConfig);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales uniformly so the width equals the view width minus the border on both sides; e.g. a
     * view 120 wide with border 10 and a 200px square source gives scale 0.5 and a 100x100 result.
     */
    private Bitmap scaleToWidth(Bitmap source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "5cebe4d424f8ece8fd0da28591de017a");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        float scale = (float) (this.getWidth() - borderWidth * 2) / (float) source.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Assumes a square source, since the circle's radius is half the width.
     */
    private Bitmap toCircle(Bitmap source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, "15943872b33a589a8c3d472551abf62f");
        if (proxy != null) {
            return (Bitmap) proxy.result;
        }
        Bitmap bitmap =
                Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());

        paint.setAntiAlias(true);
        // Clears the canvas to transparent, so pixels outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // The opaque circle only acts as the mask: with SRC_IN the source bitmap is kept only
        // where the circle was drawn, so this colour never shows.
        paint.setColor(0xff424242);
        float radius = (float) (source.getWidth() / 2);
        canvas.drawCircle(radius, radius, radius, paint);
        // The xfermode stays set on the shared paint after this method returns.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "13d61da1961935a9e68a5ef6b725f587") != null) {
            return;
        }
        Bitmap drawableImage = drawableToBitmap(getDrawable());
        if (drawableImage != null) {
            drawableImage = cropToSquare(drawableImage);
            drawableImage = toCircle(drawableImage);
            int centerX = drawableImage.getWidth() / 2;

            // Clears the SRC_IN mode that toCircle left on the paint; drawing with it would mask
            // the image against the view canvas's existing pixels.
            paint.reset();
            // The destination is the view inset by the border on every side, so a non-square view
            // stretches the circle into an oval.
            canvas.drawBitmap(drawableImage, null,
                    new Rect(borderWidth, borderWidth,
                            this.getWidth() - borderWidth,
                            this.getHeight() - borderWidth),
                    paint);

            if (borderWidth > 0) {
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(borderWidth);
                // A stroke is centred on its path, so a radius of centerX plus half the border
                // puts the ring just outside the image; e.g. border 10 and a 100px image give
                // radius 55, and the ring covers 50 to 60.
                canvas.drawCircle(this.getWidth() / 2.0f,
                        this.getHeight() / 2, centerX + borderWidth / 2, p);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Does not request a redraw; the new width applies on the next onDraw.
     */
    public void setBoarder(int width) {
        borderWidth = width;
    }
}
