/*
 * Shows one gallery image and turns touches into callback events: a GestureDetector reports taps
 * and downward drags, the long-click listener reports long presses, and onTouchEvent decides on
 * release whether a drag dismisses or springs back. Drags move the view only once a pull-down
 * style is set, and pulled carries their distance from onScroll to that release check.
 * setImageFile decodes on the calling thread and swaps the image only when decoding succeeds.
 */
package com.alvabex.touchtileimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The gallery's image view: shows a drawable, then the full file once it is downloaded; a tap, a
 * long press and a pull-down reach the callback l, and a pull-down past a quarter of the height
 * dismisses.
 */
public class TouchTileImageView extends ImageView {
    private final GestureDetector gestures;
    private l callback;
    private j pullDownToDismissStyle;
    private float imageAspectRatio;
    private boolean multiThreadDecode;
    private boolean bounceEdge;
    private boolean bounceScale;
    private boolean bounceFling;
    private float pulled;

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // Returning true consumes the long press; with no callback it returns false, leaving the
        // press unconsumed.
        setOnLongClickListener(v -> {
            if (callback == null) {
                return false;
            }
            callback.b();
            return true;
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes this view receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return callback != null && callback.c();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (pullDownToDismissStyle == null || e1 == null) {
                    return false;
                }
                // Distance is measured from the gesture's first down, not from the last move, so
                // an upward drag gives 0.
                pulled = Math.max(0, e2.getY() - e1.getY());
                setTranslationY(pulled);
                // With height 800, a 200 px pull gives scale 0.75 and alpha 0.75; a 500 px pull
                // stops scale at 0.5 while alpha falls to 0.375. Math.max(1, height) avoids
                // dividing by zero before layout.
                float scale = 1f - Math.min(0.5f, pulled / Math.max(1, getHeight()));
                setScaleX(scale);
                setScaleY(scale);
                if (callback != null) {
                    callback.a(1f - Math.min(1f, pulled / Math.max(1, getHeight())));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pulled > 0) {
            // Dismiss needs more than a quarter of the height and a callback: with height 800, a
            // release at 250 px calls a() and leaves the view moved and scaled, while 150 px
            // animates back and reports alpha 1.
            if (pulled > getHeight() / 4f && callback != null) {
                callback.a();
            } else {
                animate().translationY(0).scaleX(1).scaleY(1).start();
                if (callback != null) {
                    callback.a(1f);
                }
            }
            pulled = 0;
        }
        return handled || super.onTouchEvent(event);
    }

    public void setCallback(l callback) {
        this.callback = callback;
    }

    public void setPullDownToDismissStyle(j style) {
        this.pullDownToDismissStyle = style;
    }

    public void setMultiThreadDecodeEnabled(boolean enabled) {
        this.multiThreadDecode = enabled;
    }

    public void setBounceEdgeEffect(boolean enabled) {
        this.bounceEdge = enabled;
    }

    public void setBounceScaleEffect(boolean enabled) {
        this.bounceScale = enabled;
    }

    public void setBounceFlingEffect(boolean enabled) {
        this.bounceFling = enabled;
    }

    public void setImageAspectRatio(float ratio) {
        this.imageAspectRatio = ratio;
    }

    public float getImageAspectRatio() {
        return imageAspectRatio;
    }

    public void addImageDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    /** Decodes the whole image from the source and shows it in place of the first drawable. */
    public void setImageFile(h source) {
        Bitmap bitmap = null;
        try {
            InputStream in = source.a();
            if (in != null) {
                // The stream is closed before source.b() runs, and b() runs even when a() or
                // decoding throws; failures are swallowed and the old drawable stays.
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (Exception ignored) {
        } finally {
            source.b();
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** Fades the image out toward endRect (its own place when null), then runs endAction. */
    public void animateDisappear(Rect endRect, final Runnable endAction) {
        // With getTop() 100 and endRect.top 400, translationY animates to 300 while the view fades
        // over 200 ms; scale is left as it is.
        animate().alpha(0f).translationY(endRect == null ? getTranslationY() : endRect.top - getTop())
                .setDuration(200).withEndAction(() -> {
                    if (endAction != null) {
                        endAction.run();
                    }
                }).start();
    }
}
