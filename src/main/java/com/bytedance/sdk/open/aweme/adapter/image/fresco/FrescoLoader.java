/*
 * Chained setters collect the image source and display options. into(view) shows a placeholder,
 * and loadImageImmediately fetches the decoded bitmap through the Fresco image pipeline. Results
 * arrive on the UI-thread executor: the bitmap is postprocessed or rounded if asked, set on the
 * view with the actual scale type, and reported to the listener. A failure shows the failure
 * resource. The anonymous subscriber reads the fields when it runs, so setters called after the
 * fetch starts still affect the outcome.
 */
package com.bytedance.sdk.open.aweme.adapter.image.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * Loads one image into an ImageView through the Fresco pipeline: the source, the scale types and
 * placeholder/failure images, an optional postprocessor, and a listener told when the image is set
 * or fails. The fetch starts once, on the first loadImageImmediately.
 */
public class FrescoLoader {
    private final Context context;
    /**
     * Null until a load call, and a later load replaces the earlier source.
     */
    private ImageRequest request;
    private ImageView.ScaleType actualScaleType;
    private ImageView.ScaleType failureScaleType;
    private ImageView.ScaleType placeholderScaleType;
    private int failureResId;
    private int placeholderResId;
    private int cornersRadius;
    private BasePostprocessor postprocessor;
    private BaseControllerListener listener;
    private ImageView target;
    /**
     * The placeholder wrapper returned by into.
     */
    private IntrinctSizeAvailWrapperDrawable drawable;
    /**
     * Keeps the fetch to one per loader.
     */
    private boolean started;

    public FrescoLoader(Context context) {
        this.context = context;
    }

    public FrescoLoader load(String url) {
        request = ImageRequest.fromUri(url);
        return this;
    }

    public FrescoLoader load(File file) {
        request = ImageRequest.fromFile(file);
        return this;
    }

    public FrescoLoader load(int drawableResId) {
        // Builds a res URI from the package name and the id. The same id becomes the placeholder,
        // so a later placeholder call overrides it.
        request = ImageRequest.fromUri("res://" + context.getPackageName() + "/" + drawableResId);
        placeholderResId = drawableResId;
        return this;
    }

    public FrescoLoader load(Uri uri) {
        request = ImageRequest.fromUri(uri);
        return this;
    }

    public FrescoLoader actualScaleType(ImageView.ScaleType scaleType) {
        actualScaleType = scaleType;
        return this;
    }

    public FrescoLoader failureScaleType(ImageView.ScaleType scaleType) {
        failureScaleType = scaleType;
        return this;
    }

    /** A retry shows the placeholder again, so it takes the placeholder's scale type. */
    public FrescoLoader retryScaleType(ImageView.ScaleType scaleType) {
        return this;
    }

    public FrescoLoader placeholderScaleType(ImageView.ScaleType scaleType) {
        placeholderScaleType = scaleType;
        return this;
    }

    public FrescoLoader failure(int resId) {
        failureResId = resId;
        return this;
    }

    public FrescoLoader placeholder(int resId) {
        // 0 means none; into then uses a transparent ColorDrawable.
        placeholderResId = resId;
        return this;
    }

    public FrescoLoader cornersRadius(int radius) {
        // Used only when no postprocessor is set; 0 or less means no rounding.
        cornersRadius = radius;
        return this;
    }

    public FrescoLoader setmPostprocessor(BasePostprocessor postprocessor) {
        // Takes precedence over cornersRadius when the result arrives.
        this.postprocessor = postprocessor;
        return this;
    }

    /** The pipeline serves from its caches first and fetches what they miss, at any level. */
    public FrescoLoader setLowestPermittedRequestLevel(ImageRequest.RequestLevel level) {
        return this;
    }

    public FrescoLoader setListener(BaseControllerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Thumbnails come from the same fetch here. */
    public FrescoLoader localThumbnailPreviewsEnabled(boolean enabled) {
        return this;
    }

    /** Puts the placeholder into the view; the loaded image replaces it. */
    public IntrinctSizeAvailWrapperDrawable into(ImageView view) {
        target = view;
        Drawable placeholder = placeholderResId != 0 ? context.getResources().getDrawable(placeholderResId)
                : new ColorDrawable(0);
        drawable = new IntrinctSizeAvailWrapperDrawable(placeholder, 0);
        // With a null view the wrapper is still built and returned, and the result later reaches
        // only the listener.
        if (view != null) {
            if (placeholderScaleType != null) {
                view.setScaleType(placeholderScaleType);
            }
            view.setImageDrawable(drawable);
        }
        return drawable;
    }

    public void loadImageImmediately() {
        // A second call, or a call before any load, does nothing. The flag is set before
        // subscribing so a re-entrant call cannot start a second fetch.
        if (started || request == null) {
            return;
        }
        started = true;
        // The pipeline requires Fresco to be initialized, so this context is used when the app has
        // not done it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        // Identifies the request in listener callbacks; a null source URI becomes "null".
        final String id = String.valueOf(request.getSourceUri());
        // No caller context is passed. Callbacks run on the UI-thread executor, at once when
        // already on that thread, so the view may be touched directly.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(new DataSubscriber<Bitmap>() {
            @Override
            public void onNewResult(DataSource<Bitmap> dataSource) {
                Bitmap bitmap = dataSource.getResult();
                if (postprocessor != null) {
                    // The processed bitmap is copied into a new immutable ARGB_8888 bitmap before
                    // its reference is closed, so the view never holds the released one.
                    CloseableReference<Bitmap> processed = postprocessor.process(bitmap, new PlatformBitmapFactory());
                    bitmap = processed.get().copy(Bitmap.Config.ARGB_8888, false);
                    CloseableReference.closeSafely(processed);
                } else if (cornersRadius > 0) {
                    // A blank bitmap of the same size receives the rounded copy; the result is
                    // copied out before the temporary is released.
                    CloseableReference<Bitmap> rounded = new PlatformBitmapFactory().createBitmap(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = ImageLoadHelper.toRoundCorner(bitmap, rounded.get(), cornersRadius).copy(Bitmap.Config.ARGB_8888, false);
                    CloseableReference.closeSafely(rounded);
                }
                if (target != null) {
                    if (actualScaleType != null) {
                        target.setScaleType(actualScaleType);
                    }
                    // A new BitmapDrawable replaces the placeholder wrapper, so the drawable
                    // returned by into no longer sits in the view.
                    target.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
                if (listener != null) {
                    // The reported size is that of the bitmap as shown, after any processing.
                    listener.onFinalImageSet(id, new ImageInfo(bitmap.getWidth(), bitmap.getHeight()), null);
                }
            }

            @Override
            public void onFailure(DataSource<Bitmap> dataSource) {
                // With no failure resource the placeholder stays, though the listener is still
                // told.
                if (target != null && failureResId != 0) {
                    if (failureScaleType != null) {
                        target.setScaleType(failureScaleType);
                    }
                    target.setImageResource(failureResId);
                }
                if (listener != null) {
                    listener.onFailure(id, dataSource.getFailureCause());
                }
            }

            // Neither the view nor the listener hears of cancellation or progress.
            @Override
            public void onCancellation(DataSource<Bitmap> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<Bitmap> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
