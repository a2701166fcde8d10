/*
 * Keeps the display matrix for a zoomable image inside a clip-capable view. A preview rect built
 * from an aspect ratio defines the image coordinate space. A TransformStrategy maps that rect onto
 * the view to produce a fit matrix, and the current display matrix starts from it before
 * animations change it; each draw passes the current matrix to the drawable item list. Image files
 * are opened on a shared background pool, which reads EXIF rotation, builds region decoders and
 * posts a tile item back to the main thread. Appear, disappear and aspect-ratio switch animations
 * move the matrix along a motion path and animate clip regions; queued actions run when they end.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.alvabex.touchtileimageview.configuration.AnimationConfig;
import com.alvabex.touchtileimageview.configuration.DefaultMatrixConfiguration;
import com.alvabex.touchtileimageview.configuration.TransformStrategy;
import com.alvabex.touchtileimageview.drawable.DrawableWrapper2;
import com.alvabex.touchtileimageview.drawable.PictureRegionDecoder;
import com.alvabex.touchtileimageview.drawable.PictureRegionDecoderFactory;
import com.alvabex.touchtileimageview.drawable.PlaceHolderDrawable;
import com.alvabex.touchtileimageview.drawable.TileDecoder;
import com.alvabex.touchtileimageview.listitemscaletype.DefaultListItemScaleType;
import com.alvabex.touchtileimageview.listitemscaletype.ListItemScaleType;
import com.alvabex.touchtileimageview.ratioconverter.DefaultRatioConverter;
import com.alvabex.touchtileimageview.utils.FloatArrayEvaluator;
import com.alvabex.touchtileimageview.utils.MatrixEvaluator;
import com.alvabex.touchtileimageview.utils.MatrixMath;
import com.alvabex.touchtileimageview.utils.MotionPathCreator;
import com.alvabex.touchtileimageview.utils.PathValuesHolderFactory;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base view that handles the display matrix of an image; subclasses provide the alpha animators.
 */
public abstract class TouchBaseImageView extends ClipView {
    /**
     * Number of region decoders built for one image when multi-thread decoding is on. The pool
     * below is sized at three times this, so it has six threads.
     */
    private static final int DECODE_THREAD_COUNT = 2;

    /**
     * Idle time in seconds after which pool threads end. Core threads are included, because
     * allowCoreThreadTimeOut is enabled below.
     */
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Names each pool thread with a counter that starts at 1, so the first thread is
     * "TouchTileImageViewExecutor #1", the next "#2", and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "TouchTileImageViewExecutor #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Static, so every instance of this view in the process shares it. It runs the file-opening
     * and decoder-creation tasks here, and it is also handed to each TileDecoder.
     */
    private static final ExecutorService EXECUTOR_SERVICE;

    static {
        // Core and maximum size are both 6 and the queue is unbounded. At most six tasks run at
        // once, and any further task waits in the queue instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                DECODE_THREAD_COUNT * 3, DECODE_THREAD_COUNT * 3, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                sThreadFactory);
        // Lets core threads end after 30 idle seconds, so the static pool holds no threads while
        // nothing is loading.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR_SERVICE = executor;
    }

    /**
     * An appear animation held until a preview rect and a non-identity display matrix exist.
     * computeBaseRectMatrix runs it through executePendingAppearAnimation, and the runnable clears
     * this field itself as its first step.
     */
    private Runnable mAnimationRunnable;
    private static final long ANIMATION_DURATION = 200;
    private static final String TAG = "TouchBaseImageView";

    /**
     * Height in preview coordinates of the rect built from a float aspect ratio; the width is
     * ratio times this value. For example, ratio 1.5 gives a 3000 by 2000 rect.
     */
    private static final int BASE_RECT_HEIGHT = 2000;

    private boolean mIsDebug = false;
    /**
     * 显示旋转的角度
     */
    private RotateDegrees mImageRotateDegrees = RotateDegrees.ROTATE_NORMAL;

    /**
     * Holds the appear or disappear set only while it runs. Each end listener sets it back to
     * null, and isAnimationAppearFinished throws if it is found set but not running.
     */
    private AnimatorSet mAppearOrDisAppearAnimator;

    /**
     * The aspect-ratio switch animation, cleared by its own end listener.
     */
    private Animator mImageRatioSwitchAnimator;

    /**
     * Target object of the two animators built in getMatrixToMatrixAnimator; reset to null when
     * that animator set ends.
     */
    private PathAnimatorMatrix mPathAnimatorMatrix;

    /**
     * setPictureRegionDecoder also compares against this field by identity. Decoders that finish
     * after the rect has been replaced are therefore dropped.
     */
    private RectF mPreviewBaseRect;//预览图坐标系主要由这个rect衡量

    /**
     * Fit matrix from the strategy for the current rotation. mCurrentDisplayMatrix is set equal to
     * it by computeBaseRectMatrix, then changed by animations and rotation, and it is the matrix
     * used for drawing.
     */
    private Matrix mBaseRectMatrix = new Matrix();
    private Matrix mCurrentDisplayMatrix = new Matrix();

    /**
     * Every drawable layer over the preview rect goes here: the placeholder, added drawables and
     * tile items. The list is cleared each time the preview rect is replaced.
     */
    private final DrawableItemList mDrawableItemList = new DrawableItemList();


    /**
     * Zoom bounds in display-matrix scale units, recomputed by computeMinAndMaxScaleValue. The max
     * is always raised to at least the min.
     */
    private float mMaxScaleValue = 1;
    private float mMinScaleValue = 1;

    /**
     * setConfiguration rejects null, but the compute methods still return early when this field is
     * null.
     */
    @Nullable
    TransformStrategy mConfiguration = new DefaultMatrixConfiguration();

    private TimeInterpolator mInterpolator = new FastOutSlowInInterpolator();

    /**
     * Read when a load task runs, not when it is queued. When true, that task builds
     * DECODE_THREAD_COUNT decoders instead of one.
     */
    private boolean mMultiThreadDecode = false;

    /**
     * Suggested bounds, expressed relative to the drawable scale that
     * getCurrentMaxPreviewRectToDrawableScaleValue returns. A value of zero or less, such as the
     * initial -1, means unset, and the computed defaults are used instead.
     */
    private float mSuggestMaxScaleValue = -1;
    private float mSuggestMinScaleValue = -1;

    private PictureRegionDecoderFactory mPictureRegionDecoderFactory = PictureRegionDecoderFactory.DEFAULT;
    /**
     * Receives appear progress from 0 to 1 on every animation frame.
     */
    protected AnimationProgressCallback mCallback;
    /**
     * Actions waiting for the appear or ratio-switch animations to finish.
     * executePendingAfterAppearAnimationAction runs them and removes them from the list.
     */
    private final List<Runnable> mActionAfterAppearAnimationList = new ArrayList<>();
    /**
     * Optional sub-rect of the view that is passed to the drawable list on every draw; null passes
     * no visible rect.
     */
    private RectF mViewVisibleRect = null;
    /**
     * Write-only animator property that pushes each interpolated nine-value matrix array into a
     * PathAnimatorMatrix.
     */
    private static final Property<PathAnimatorMatrix, float[]> NON_TRANSLATIONS_PROPERTY =
            new Property<PathAnimatorMatrix, float[]>(float[].class, "nonTranslations") {
                @Override
                public float[] get(PathAnimatorMatrix object) {
                    return null;
                }

                @Override
                public void set(PathAnimatorMatrix object, float[] value) {
                    object.setMatrixValues(value);
                }
            };

    /**
     * Write-only property that receives the current point on the motion path. PathAnimatorMatrix
     * uses it as the target center of the mapped image rect, not as a raw translation.
     */
    private static final Property<PathAnimatorMatrix, PointF> TRANSLATIONS_PROPERTY =
            new Property<PathAnimatorMatrix, PointF>(PointF.class, "translations") {
                @Override
                public PointF get(PathAnimatorMatrix object) {
                    return null;
                }

                @Override
                public void set(PathAnimatorMatrix object, PointF value) {
                    object.setTranslation(value);
                }
            };

    /**
     * Bitmap config handed to every TileDecoder created after it is set; ones already created keep
     * theirs.
     */
    private Bitmap.Config mPreferredBitmapConfig = Bitmap.Config.ARGB_8888;
    public TouchBaseImageView(Context context) {
        super(context);
        init();
    }

    public TouchBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchBaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Also switches debug mode in the drawable list. log() prints only while this flag is on.
     */
    public void setDebug(boolean debug) {
        mIsDebug = debug;
        mDrawableItemList.setDebug(debug);
    }

    /**
     * Below API 16 the call is ignored, and the drawable list keeps its current setting.
     */
    public void setUseInBitmap(boolean useInBitmap) {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        mDrawableItemList.setUseInBitmap(useInBitmap);
    }

    public void setUseLruCache(boolean useLruCache) {
        mDrawableItemList.setUseLruCache(useLruCache);
    }

    public void setUsePrefetch(boolean usePrefetch) {
        mDrawableItemList.setUsePrefetch(usePrefetch);
    }

    public boolean isUseInBitmap() {
        return mDrawableItemList.isUseInBitmap();
    }

    public boolean isUseLruCache() {
        return mDrawableItemList.isUseLruCache();
    }

    public boolean isUsePrefetch() {
        return mDrawableItemList.isUsePrefetch();
    }

    /**
     * 修改所有新生成的图片信息，比如tile decode Bitmap Config
     */
    public void setPreferredBitmapConfig(Bitmap.Config config) {
        this.mPreferredBitmapConfig = config;
    }
    /**
     * 获取所有新生成的图片信息，比如tile decode Bitmap Config
     */
    public Bitmap.Config getPreferredBitmapConfig() {
        return mPreferredBitmapConfig;
    }

    /**
     * Replacing the preview rect first discards all drawables, both matrices and any running
     * animators, then refits. If the view has no size yet, computeBaseRectMatrix returns early and
     * onSizeChanged does the fit later.
     */
    private void setImageRect(RectF previewRect) {
        clearCurrentImageRatioInfo();
        mPreviewBaseRect = previewRect;
        computeBaseRectMatrix();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Falls back to an instant switch when the view has no size, there is no current rect, no
     * converter is given, or an appear or ratio animation is still running. Otherwise it reads the
     * on-screen rect and matrix, applies the new rect so the matrix becomes the new fit, and
     * animates from the converter's matrix to that fit.
     */
    private void animateToImageRect(RectF previewRect, final TransformStrategy transformStrategy, RatioConverter ratioConverter) {
        if (getWidth() == 0 || getHeight() == 0 || getBaseOriginDisplayRect() == null || ratioConverter == null || !isAnimationAppearFinished()) {
            setImageRect(previewRect);
            return;
        }
        // Must be read before setImageRect, which clears the rect and the matrix this value
        // depends on.
        RectF fromRect = getCurrentDisplayRect();
        setImageRect(previewRect);
        // The strategy is swapped after the new rect is set, so the target rect below comes from
        // the new strategy's fit matrix.
        if (transformStrategy != null && !mConfiguration.equals(transformStrategy)) {
            setConfiguration(transformStrategy);
        }
        RectF previewBaseRect = new RectF(fromRect);
        RectF targetRect = new RectF(getCurrentDisplayRect());
        Matrix fromMatrix = new Matrix(getCurrentDisplayMatrix());
        // The old on-screen rect and the new target rect go to the converter, which derives the
        // start matrix from them.
        Animator animator = createImageRatioToRatioAnimator(previewBaseRect, targetRect, fromMatrix, ratioConverter);
        // Null when the converter returns nothing or a matrix equal to the new fit matrix. In that
        // case the fit matrix is simply shown.
        if (animator == null) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        mImageRatioSwitchAnimator = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImageRatioSwitchAnimator = null;
                // Runs any actions queued while the switch was running, the same as at the end of
                // an appear animation.
                executePendingAfterAppearAnimationAction();
            }
        });
        mImageRatioSwitchAnimator.setInterpolator(mInterpolator);
        mImageRatioSwitchAnimator.setDuration(ANIMATION_DURATION);
        mImageRatioSwitchAnimator.start();
        ViewCompat.postInvalidateOnAnimation(this);

    }

    /**
     * currentDisplayMatrix is already the new fit matrix at this point, so the animator goes from
     * the converter's result to it. The converter receives copies, so it cannot change the
     * caller's rects or matrix.
     */
    private Animator createImageRatioToRatioAnimator(RectF fromRect, RectF targetRect, Matrix currentDisplayMatrix, RatioConverter ratioConverter) {
        final Matrix mapped = ratioConverter.convert(new RectF(fromRect), new RectF(targetRect), new Matrix(currentDisplayMatrix));
        if (mapped != null && !mapped.equals(currentDisplayMatrix)) {
            final ValueAnimator valueAnimator = ValueAnimator.ofObject(
                    new MatrixEvaluator(),
                    new Matrix(mapped),
                    new Matrix(currentDisplayMatrix));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Matrix matrix = (Matrix) animation.getAnimatedValue();
                    // A fresh copy is stored on each frame, so the animator's value object never
                    // becomes the live display matrix.
                    setImageMatrix(new Matrix(matrix));
                }
            });
            return valueAnimator;
        }
        return null;
    }

    /**
     * 清空上次设置,图片的宽高比设置为相同的值
     */
    public void setImageAspectRatio(float ratio) {
        // Builds the rect from BASE_RECT_HEIGHT, so a ratio of 0.75 gives a 1500 by 2000 rect; any
        // previously added drawables are cleared.
        checkMainThread();
        setImageRect(new RectF(0, 0, ratio * BASE_RECT_HEIGHT, BASE_RECT_HEIGHT));
    }

    /**
     * 清空上次设置
     */
    public void setImageAspectRatio(int baseWidth, int baseHeight) {
        // Uses the given size directly as the preview rect, for example 4000 by 3000.
        checkMainThread();
        setImageRect(new RectF(0, 0, baseWidth, baseHeight));
    }

    /**
     * 默认相同图片高宽比,RatioConverter的转化逻辑
     */
    public void animateToImageAspectRatio(float ratio) {
        // A null strategy keeps the current one, and the default converter derives the start
        // matrix.
        animateToImageAspectRatio(ratio, null, DefaultRatioConverter.DEFAULT);
    }

    /**
     * 同时修改图片高宽比，矩阵缩放策略，RatioConverter的转化逻辑
     */
    public void animateToImageAspectRatio(float ratio, TransformStrategy strategy, RatioConverter ratioConverter) {
        checkMainThread();
        animateToImageRect(new RectF(0, 0, ratio * BASE_RECT_HEIGHT, BASE_RECT_HEIGHT), strategy, ratioConverter);
    }

    /**
     * the TransformStrategy can't be null
     * 可以通过继承TransformStrategy在setConfiguration之前，采用不同的视图表现
     */
    public void setConfiguration(@NonNull TransformStrategy configuration) {
        Objects.requireNonNull(configuration, "setConfiguration can't be null");
        checkMainThread();
        // Compares by identity: the same instance is a no-op, while an equal but distinct instance
        // still triggers a recompute.
        if (mConfiguration == configuration) {
            return;
        }
        mConfiguration = configuration;
        // Refits first, which also resets the display matrix. The new strategy then compensates
        // the drawable list's base matrix, and the zoom bounds are recomputed from the drawable
        // scales.
        computeBaseRectMatrix();
        computeDrawableItemListToBaseMatrix();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public TransformStrategy getConfiguration() {
        return mConfiguration;
    }

    public float getImageAspectRatio() {
        // Returns -1 without a rect; otherwise width over height, so 3000 by 2000 gives 1.5.
        if (mPreviewBaseRect == null) {
            return -1;
        }
        return mPreviewBaseRect.width() / mPreviewBaseRect.height();
    }

    public void setPlaceHolderBackgroundColor(int color) {
        if (mPreviewBaseRect == null) {
            throw new IllegalArgumentException("call setImageAspectRatio first");
        }
        checkMainThread();
        // The placeholder covers the whole preview rect. Unlike addImageDrawable, adding it does
        // not rerun scale compensation or recompute the zoom bounds.
        PlaceHolderDrawable bitmapDrawableWrapper2 = new PlaceHolderDrawable(color, mPreviewBaseRect);
        mDrawableItemList.add(new DrawableWrapper2<Drawable>(bitmapDrawableWrapper2));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void addImageDrawable(Drawable drawable) {
        addImageDrawable(drawable, DrawableGravity.NONE);
    }


    /**
     * A null drawable is ignored silently, and the call throws if no aspect ratio has been set.
     * After adding, compensation and bounds are recomputed, because the zoom bounds depend on the
     * smallest drawable scale.
     */
    public void addImageDrawable(Drawable drawable, DrawableGravity gravity) {
        if (drawable == null) {
            return;
        }
        if (mPreviewBaseRect == null) {
            throw new IllegalArgumentException("call setImageAspectRatio first");
        }
        checkMainThread();
        ImageDrawableItem item = new ImageDrawableItem(drawable, this, mPreviewBaseRect, gravity);
        mDrawableItemList.add(item);
        computeDrawableItemListToBaseMatrix();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void removeImageDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        checkMainThread();
        // Compensation and bounds are recomputed after removal, since the smallest item scale may
        // have changed.
        mDrawableItemList.remove(drawable);
        computeDrawableItemListToBaseMatrix();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public List<Drawable> getImageDrawables() {
        checkMainThread();
        return mDrawableItemList.getDrawables();
    }

    public void clearImageDrawables() {
        checkMainThread();
        // Iterates over a copy, so each removal cannot disturb the loop.
        List<Drawable> drawables = new ArrayList<>(getImageDrawables());
        for (int i = 0; i < drawables.size(); ++i) {
            removeImageDrawable(drawables.get(i));
        }
    }

    public void setImageFile(@NonNull final String filePath) {
        setImageFile(new File(filePath));
    }

    /**
     * Each request opens a new stream on the file. A missing file prints a stack trace and yields
     * null, which ends the load without showing anything.
     */
    public void setImageFile(@NonNull final File file) {
        setImageFileInternal(new ImageSource() {
            @Override
            public InputStream openInputStream() {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void release() {

            }
        });
    }

    /**
     * A new stream over the same descriptor is made for every request. The loader asks for one for
     * EXIF and one per decoder.
     */
    public void setImageFile(@NonNull final FileDescriptor fileDescriptor) {
        setImageFileInternal(new ImageSource() {
            @Override
            public InputStream openInputStream() {
                FileInputStream inputStream = new FileInputStream(fileDescriptor);
                try {
                    // The descriptor offset is shared, so every stream starts from the beginning.
                    inputStream.getChannel().position(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return inputStream;
            }

            @Override
            public void release() {

            }
        });
    }

    /**
     * Opens the content through the content resolver again for every request. An unresolvable Uri
     * yields null and stops the load.
     */
    public void setImageFile(@NonNull final Uri uri) {
        setImageFileInternal(new ImageSource() {
            @Override
            public InputStream openInputStream() {
                try {
                    return getContext().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void release() {

            }
        });
    }

    public void setImageFile(@NonNull final ImageSource pictureSource) {
        setImageFileInternal(pictureSource);
    }

    /**
     * Runs on the main thread through post(). The identity check against the rect captured at load
     * start throws away decoders once setImageAspectRatio or reset has replaced that rect.
     */
    private void setPictureRegionDecoder(RectF rectF, List<PictureRegionDecoder> pictureRegionDecoder, int rotation) {
        if (mPreviewBaseRect != rectF) {
            return;
        }
        TileDrawableItem item = new TileDrawableItem(
                new TileDecoder(pictureRegionDecoder, rotation, mPreferredBitmapConfig, EXECUTOR_SERVICE)
                , this, mPreviewBaseRect);
        mDrawableItemList.add(item);
        computeDrawableItemListToBaseMatrix();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 是否使用多线程（最多2个线程）解码输入流
     */
    public void setMultiThreadDecodeEnabled(boolean multiThreadDecode) {
        mMultiThreadDecode = multiThreadDecode;
    }


    public void setPictureRegionDecoderFactory(PictureRegionDecoderFactory factory) {
        mPictureRegionDecoderFactory = factory;
    }

    /**
     * Captures the preview rect at call time, which may be null. The pool task reads EXIF
     * orientation from one stream, then opens a new stream for each decoder, and posts the
     * decoders to the main thread only if the first one reports a positive size.
     */
    private void setImageFileInternal(@NonNull final ImageSource pictureSource) {
        final RectF previewBaseRect = mPreviewBaseRect;
        EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = pictureSource.openInputStream();
                // Null means the source could not be opened; the source is released and the load
                // ends.
                if (inputStream == null) {
                    pictureSource.release();
                    return;
                }
                int rotation = 0;
                try {
                    // Only the three plain rotation values are mapped. Any other orientation,
                    // including mirrored ones, leaves the rotation at 0.
                    int orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (StackOverflowError error) {
                    error.printStackTrace();
                } finally {
                    // The EXIF stream is closed in every case; the decoders below get streams of
                    // their own.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                int decodeCount = 1;
                if (mMultiThreadDecode) {
                    decodeCount = DECODE_THREAD_COUNT;
                }
                final List<PictureRegionDecoder> list = new ArrayList<>();
                for (int i = 0; i < decodeCount; i++) {
                    InputStream ins = pictureSource.openInputStream();
                    // If a later open fails, decoders already built in this loop are dropped and
                    // nothing is posted.
                    if (ins == null) {
                        pictureSource.release();
                        return;
                    }
                    try {
                        // A decoder that throws is skipped, so the list can end up with fewer than
                        // decodeCount decoders, or none.
                        PictureRegionDecoder decoder = mPictureRegionDecoderFactory.create(ins);
                        list.add(decoder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the first decoder's size is checked. The result is posted because the
                // drawable list is changed on the main thread.
                if (list.size() > 0 && list.get(0).getWidth() > 0 && list.get(0).getHeight() > 0) {
                    final int rotation1 = rotation;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setPictureRegionDecoder(previewBaseRect, list, rotation1);
                        }
                    });
                }
                // Runs after the decoder loop, whether or not anything was posted.
                pictureSource.release();
            }
        });
    }

    /**
     * Both matrices become identity. animateAppear treats an identity display matrix as not laid
     * out yet and defers its animation.
     */
    private void clearCurrentImageRatioInfo() {
        mDrawableItemList.clear();
        mPreviewBaseRect = null;
        mBaseRectMatrix = new Matrix();
        mCurrentDisplayMatrix = new Matrix();
        forceStopAnimator();
    }

    /**
     * end() is used rather than cancel(), so a running animator jumps to its end values and its
     * end listeners fire. For a disappear, that includes the endAction.
     */
    protected void forceStopAnimator() {
        if (mAppearOrDisAppearAnimator != null) {
            mAppearOrDisAppearAnimator.end();
            mAppearOrDisAppearAnimator = null;
        }

        if (mImageRatioSwitchAnimator != null) {
            mImageRatioSwitchAnimator.end();
            mImageRatioSwitchAnimator = null;
        }
    }

    /**
     * Drops the pending appear animation and the queued actions without running them. Debug and
     * cache flags, suggested bounds, rotation, callback, decoder factory and bitmap config are all
     * kept.
     */
    public void reset() {
        checkMainThread();
        clearCurrentImageRatioInfo();
        mActionAfterAppearAnimationList.clear();
        mAnimationRunnable = null;
        mInterpolator = new FastOutSlowInInterpolator();
        mConfiguration = new DefaultMatrixConfiguration();
        mMultiThreadDecode = false;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first layout or a resize refits the image. Through computeBaseRectMatrix, this also
        // starts any appear animation that was deferred.
        super.onSizeChanged(w, h, oldw, oldh);
        computeBaseRectMatrix();
        computeDrawableItemListToBaseMatrix();
    }


    /**
     * Does nothing until the view has a size, an aspect ratio and a strategy. It then hands the
     * drawable list's base matrix to the strategy for scale compensation and recomputes the zoom
     * bounds.
     */
    private void computeDrawableItemListToBaseMatrix() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mPreviewBaseRect == null) {
            return;
        }
        if (mConfiguration == null) {
            return;
        }
        mConfiguration.applyScaleCompensation(mDrawableItemList.getBaseMatrix());
        computeMinAndMaxScaleValue();
    }

    public void setSuggestMaxScaleValue(float suggestMaxScaleValue) {
        // Throws if the current suggested min is above the new value; both start at -1. Set the
        // max before the min: setting the min to 3 while the max is still -1 throws. The new
        // bounds apply at the next recompute.
        mSuggestMaxScaleValue = suggestMaxScaleValue;
        if (mSuggestMinScaleValue > mSuggestMaxScaleValue) {
            throw new IllegalArgumentException("SuggestMinScaleValue > SuggestMaxScaleValue, error");
        }
    }

    public float getSuggestMaxScaleValue() {
        return mSuggestMaxScaleValue;
    }

    public void setSuggestMinScaleValue(float suggestMinScaleValue) {
        // Same rule as the max setter: the min may not exceed the suggested max. With the max
        // still at -1, any positive min throws.
        mSuggestMinScaleValue = suggestMinScaleValue;
        if (mSuggestMinScaleValue > mSuggestMaxScaleValue) {
            throw new IllegalArgumentException("SuggestMinScaleValue > SuggestMaxScaleValue, error");
        }
    }

    public float getSuggestMinScaleValue() {
        return mSuggestMinScaleValue;
    }


    /**
     * Converts mMaxScaleValue into suggested units by dividing by the base. For example, a base of
     * 4 and a max of 6 give 1.5. Returns -1 while the drawable list reports no scales.
     */
    public float getCurrentMaxScaleValue() {
        float base = getCurrentMaxPreviewRectToDrawableScaleValue();
        if (base < 0) {
            return -1;
        }
        return (mMaxScaleValue / base);
    }

    public float getCurrentMinScaleValue() {
        float base = getCurrentMaxPreviewRectToDrawableScaleValue();
        if (base < 0) {
            return -1;
        }
        return mMinScaleValue / base;
    }

    /**
     * 返回最大缩放倍率，相对于预览图显示的尺寸
     */
    private float getCurrentMaxPreviewRectToDrawableScaleValue() {
        List<Float> list = mDrawableItemList.getScales();
        if (list.size() > 0) {
            float minScale = list.get(0);
            for (Float item : list) {
                if (item < minScale) {
                    minScale = item;
                }
            }
            return 1.0f / minScale;
        }
        return -1;
    }


    /**
     * Suggested values are multiplied by the base to get matrix units. The min is the suggested
     * min, or else a view-size default, each capped at 0.8 times the strategy's min-matrix scale.
     * The max is the larger of the strategy max and the suggested max, or else 1.5 times the
     * strategy max.
     */
    private void computeMinAndMaxScaleValue() {
        float base = getCurrentMaxPreviewRectToDrawableScaleValue();

        float suggestMax = -1;
        if (mSuggestMaxScaleValue > 0 && base > 0) {
            suggestMax = mSuggestMaxScaleValue * base;
        }
        float suggestMin = -1;
        if (mSuggestMinScaleValue > 0 && base > 0) {
            suggestMin = mSuggestMinScaleValue * base;
        }
        float mMatrixMax = MatrixMath.getScale(mConfiguration.getMaxScaleMatrix(getImageRotateDegrees()));

        // The min-matrix scale is multiplied by 0.8, so both the suggested and the default minimum
        // are capped at that lower value.
        float mMatrixMin = 0.8f * MatrixMath.getScale(mConfiguration.getMinScaleMatrix(getImageRotateDegrees()));

        if (suggestMin > 0) {
            mMinScaleValue = Math.min(suggestMin, mMatrixMin);
        } else {
            // Portrait example: a 1080x1920 view gives a margin of 1080/4 = 270 and a pictureWidth
            // of 1920/5 = 384. With a 3000x2000 preview rect, the theoretical scale is
            // max(270/3000, 384/2000) = max(0.09, 0.192) = 0.192.
            int defaultMargin = 0;
            int pictureWidth = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewHeight > viewWidth) {
                defaultMargin = getWidth() / 4;
                pictureWidth = getHeight() / 5;
            } else if (viewHeight < viewWidth) {
                defaultMargin = getWidth() / 5;
                pictureWidth = getHeight() / 4;
            } else {
                defaultMargin = getWidth() / 5;
                pictureWidth = getHeight() / 5;
            }
            //理论上最小比率
            float theoreticalScale = Math.max((float) defaultMargin / getBaseOriginDisplayRect().width(), (float) pictureWidth / getBaseOriginDisplayRect().height());
            mMinScaleValue = Math.min(theoreticalScale, mMatrixMin);
        }

        if (suggestMax > 0) {
            mMaxScaleValue = Math.max(mMatrixMax, suggestMax);
        } else {
            mMaxScaleValue = mMatrixMax * 1.5f;
        }

        // Keeps max >= min, even when a large suggested min would otherwise exceed the computed
        // max.
        mMaxScaleValue = Math.max(mMaxScaleValue, mMinScaleValue);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Draws nothing until an aspect ratio is set. The current matrix is read fresh on every
        // frame.
        if (mPreviewBaseRect != null) {
            mDrawableItemList.draw(canvas, mPreviewBaseRect, getViewRect(), mViewVisibleRect, mCurrentDisplayMatrix);
        }
    }


    /**
     * Stores the given object itself rather than a copy. Every caller here passes a newly built
     * Matrix.
     */
    protected void setImageMatrix(Matrix imageMatrix) {
        mCurrentDisplayMatrix = imageMatrix;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setCallback(@Nullable AnimationProgressCallback callback) {
        mCallback = callback;
    }

    /**
     * 该方法会在设置了图片方并且入场动画播放完毕后执行
     */
    public void executeAfterAppearAnimation(Runnable runnable) {
        // Runs at once when no appear, disappear or ratio animation is in progress, even before
        // any image is set. An appear deferred in mAnimationRunnable that has not started does not
        // count as in progress.
        if (isAnimationAppearFinished()) {
            runnable.run();
        } else {
            mActionAfterAppearAnimationList.add(runnable);
        }
    }

    private void executePendingAfterAppearAnimationAction() {
        // Runs a snapshot and then removes only those entries. Runnables added while it runs stay
        // queued for the next animation end.
        List<Runnable> list = new ArrayList<>(mActionAfterAppearAnimationList);
        for (int i = 0; i < list.size(); ++i) {
            list.get(i).run();
        }
        mActionAfterAppearAnimationList.removeAll(list);
    }


    public void animateAppear(final Rect startRect, final Rect endRect, final boolean validCircleClip, final ListItemScaleType scaleType) {
        // Short form with no mask inset, zero circle inset, zero diff and no config, so timing and
        // path use the defaults.
        animateAppear(startRect, null, endRect, validCircleClip, 0, 0f, scaleType, null);
    }

    /**
     * 大视图打开的动画
     *
     * @param maskInset          裁剪区域相对于startRect的左、上、右、下内缩像素
     * @param circleClipInset    当validCircleClip设置为true时使用
     * @param animationParamJava 如果不设置，那么所有的时长都会使用ANIMATION_DURATION，插值器都会使用mInterpolator，路径会使用默认路径
     */
    public void animateAppear(final Rect startRect,
                              final int[] maskInset,
                              final Rect endRect,
                              final boolean validCircleClip,
                              final int circleClipInset,
                              final float diffRect,
                              final ListItemScaleType scaleType,
                              final AnimationConfig animationParamJava) {

        boolean paramValid = true;
        if (startRect == null || startRect.isEmpty() ||
                endRect == null || endRect.isEmpty()) {
            paramValid = false;
        }
        // With an empty or missing rect or no scale type, the appear falls back to fading view
        // alpha from 0 to 1. Either variant is kept in mAnimationRunnable. It runs now only if the
        // image is laid out; otherwise computeBaseRectMatrix runs it later.
        if (!paramValid || scaleType == null) {
            mAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    mAnimationRunnable = null;
                    mAppearOrDisAppearAnimator = new AnimatorSet();
                    mAppearOrDisAppearAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mAppearOrDisAppearAnimator = null;
                            executePendingAfterAppearAnimationAction();
                        }
                    });
                    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The same 0 to 1 value drives both the callback and the view alpha.
                            if (mCallback != null) {
                                mCallback.onProgress((Float) animation.getAnimatedValue());
                            }
                            setAlpha((Float) animation.getAnimatedValue());
                        }
                    });
                    mAppearOrDisAppearAnimator.playTogether(valueAnimator);
                    mAppearOrDisAppearAnimator.setInterpolator(getInterpolator());
                    mAppearOrDisAppearAnimator.setDuration(ANIMATION_DURATION);
                    mAppearOrDisAppearAnimator.start();
                }
            };
            // An identity matrix means computeBaseRectMatrix has not run since the last clear; the
            // runnable then waits.
            if (mPreviewBaseRect == null || mCurrentDisplayMatrix.isIdentity()) {
                return;
            }
            mAnimationRunnable.run();
            return;
        }

        mAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                mAnimationRunnable = null;

                int[] location = new int[2];
                getLocationOnScreen(location);

                // Converts screen coordinates to view coordinates when the runnable runs. This
                // changes the caller's Rect objects in place.
                startRect.offset(-location[0], -location[1]);
                endRect.offset(-location[0], -location[1]);
                // toMatrix places the preview rect over startRect according to the scale type. The
                // matrix animation runs from there to the current fit matrix.
                final Matrix toMatrix = scaleType.computeMatrix(mPreviewBaseRect, startRect);
                Animator animator = getMatrixToMatrixAnimator(new Matrix(toMatrix), new Matrix(mCurrentDisplayMatrix), animationParamJava);

                // Drives only the progress callback. It gets its own timing only when a config is
                // given.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mCallback != null) {
                            mCallback.onProgress(((Float) animation.getAnimatedValue()));
                        }
                    }
                });
                if (animationParamJava != null) {
                    valueAnimator.setDuration(animationParamJava.getFlingDuration());
                    valueAnimator.setInterpolator(animationParamJava.getFlingInterpolator());
                }

                final List<Animator> extraAnimators = new ArrayList<>();
                // The mask inset shrinks each edge: startRect (100,200,400,500) with inset
                // {10,20,10,20} gives (110,220,390,480). Any array length other than 4 throws.
                Rect maskInsetRect = new Rect(startRect);
                if (maskInset != null) {
                    if (maskInset.length != 4) {
                        throw new IllegalArgumentException("maskInsetPixel length must equal 4");
                    }
                    maskInsetRect.left += maskInset[0];
                    maskInsetRect.top += maskInset[1];
                    maskInsetRect.right -= maskInset[2];
                    maskInsetRect.bottom -= maskInset[3];
                }
                // Rect clip from the inset start rect toward endRect. This direction flag is false
                // here, while animateDisappear passes true.
                Animator ratioClipAnimator = getClipAnimator(maskInsetRect, endRect, diffRect, false);
                extraAnimators.add(ratioClipAnimator);

                if (validCircleClip) {
                    // The circle clip target is the start rect shrunk by circleClipInset on every
                    // side.
                    Rect circleRect = new Rect(startRect);
                    circleRect.inset(circleClipInset, circleClipInset);
                    Animator circleClipAnimator = getCircleClipAnimator(
                            toMatrix,
                            circleRect,
                            false);
                    extraAnimators.add(circleClipAnimator);
                }


                AnimatorSet extraAnimatorSet = new AnimatorSet();
                extraAnimatorSet.playTogether(extraAnimators);
                if (animationParamJava != null) {
                    extraAnimatorSet.setDuration(animationParamJava.getRotationDuration());
                    extraAnimatorSet.setInterpolator(animationParamJava.getRotationInterpolator());
                }

                mAppearOrDisAppearAnimator = new AnimatorSet();

                mAppearOrDisAppearAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mAppearOrDisAppearAnimator = null;
                        executePendingAfterAppearAnimationAction();
                    }
                });
                mAppearOrDisAppearAnimator.playTogether(animator, extraAnimatorSet, valueAnimator);
                mAppearOrDisAppearAnimator.setInterpolator(getInterpolator());
                // Without a config, the set gives every child ANIMATION_DURATION; with a config,
                // no duration is set on the set itself.
                if (animationParamJava == null) {
                    mAppearOrDisAppearAnimator.setDuration(ANIMATION_DURATION);
                }
                mAppearOrDisAppearAnimator.start();
            }
        };
        if (mPreviewBaseRect == null || mCurrentDisplayMatrix.isIdentity()) {
            return;
        }
        mAnimationRunnable.run();
    }

    /**
     * Maps the preview rect by toMatrix, then expresses the gap from each image edge in to toRect
     * as a fraction of the image size. An image at (0,0,1000,800) with toRect (100,50,900,750)
     * gives 0.1, 0.0625, 0.1 and 0.0625. The step scales these fractions: 1 down to 0 for appear,
     * flipped to 0 up to 1 for disappear.
     */
    private Animator getCircleClipAnimator(Matrix toMatrix, Rect toRect, boolean isDisappear) {
        RectF baseRect = new RectF(mPreviewBaseRect);
        toMatrix.mapRect(baseRect, baseRect);

        float leftA = toRect.left - baseRect.left;
        float topA = toRect.top - baseRect.top;
        float rightA = baseRect.right - toRect.right;
        float bottomA = baseRect.bottom - toRect.bottom;

        final float leftRate = leftA / baseRect.width();
        final float topRate = topA / baseRect.height();
        final float rightRate = rightA / baseRect.width();
        final float bottomRate = bottomA / baseRect.height();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float step = (float) animation.getAnimatedValue();
                if (isDisappear) {
                    step = 1.0f - step;
                }
                float left = leftRate * step;
                float top = topRate * step;
                float right = rightRate * step;
                float bottom = bottomRate * step;
                mDrawableItemList.updateClip(left, top, right, bottom, true, step);
            }
        });
        return valueAnimator;
    }

    /**
     * 主要负责在matrix变换的基础上,添加平移曲线
     */
    private Animator getMatrixToMatrixAnimator(
            Matrix start,
            Matrix end,
            AnimationConfig animationParamJava) {
        float[] startValues = new float[9];
        start.getValues(startValues);
        float[] endValues = new float[9];
        end.getValues(endValues);

        // Replaces any earlier target object; the field is cleared again when this set ends.
        mPathAnimatorMatrix = new PathAnimatorMatrix(this, startValues);
        PropertyValuesHolder nonTranslationsProperty = PropertyValuesHolder.ofObject(NON_TRANSLATIONS_PROPERTY,
                new FloatArrayEvaluator(new float[9]),
                startValues, endValues);
        ObjectAnimator valueAnimatorA = ObjectAnimator.ofPropertyValuesHolder(mPathAnimatorMatrix, nonTranslationsProperty);
        if (animationParamJava != null) {
            valueAnimatorA.setDuration(animationParamJava.getScaleDuration());
            valueAnimatorA.setInterpolator(animationParamJava.getScaleInterpolator());
        }

        MotionPathCreator motionPathCreator = null;
        if (animationParamJava != null) {
            motionPathCreator = animationParamJava.getPathProvider();
        }
        // The default path provider is used when there is no config or the config supplies none.
        if (motionPathCreator == null) {
            motionPathCreator = AnimationConfig.defaultPathProvider;
        }
        RectF baseDisplayRect = getBaseOriginDisplayRect();
        baseDisplayRect = new RectF(baseDisplayRect);
        RectF displayRectA = new RectF();
        RectF displayRectB = new RectF();
        start.mapRect(displayRectA, baseDisplayRect);
        end.mapRect(displayRectB, baseDisplayRect);


        Path path = motionPathCreator.createPath(displayRectA.centerX(), displayRectA.centerY(),
                displayRectB.centerX(), displayRectB.centerY());
        // The path runs from the start center to the end center, and points along it go to
        // setTranslation.
        PropertyValuesHolder transitionsPropertyValueHolder = PathValuesHolderFactory.create(TRANSLATIONS_PROPERTY, path);
        ObjectAnimator animatorB = ObjectAnimator.ofPropertyValuesHolder(mPathAnimatorMatrix, transitionsPropertyValueHolder);
        if (animationParamJava != null) {
            animatorB.setDuration(animationParamJava.getTranslationDuration());
            animatorB.setInterpolator(animationParamJava.getTranslationInterpolator());
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Without a config, both animators take their timing from the outer set that plays them.
        animatorSet.playTogether(valueAnimatorA, animatorB);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPathAnimatorMatrix = null;
            }
        });
        return animatorSet;
    }


    /**
     * Combines the latest nine matrix values with the latest path point. Each update rebuilds the
     * matrix from the values, maps the base rect, and shifts the result so the rect's center sits
     * on the path point. A center at (300,400) with point (350,380) gives postTranslate(50,-20).
     */
    private static class PathAnimatorMatrix {
        private final Matrix mMatrix = new Matrix();
        private final RectF mMappedRect = new RectF();
        private final TouchBaseImageView mView;
        /**
         * Copy of the preview rect taken at construction; the view must have a preview rect when
         * this object is built.
         */
        private final RectF mBaseRect;
        private final float[] mValues;
        /**
         * Latest path point; it stays at zero until the translation animator first sets it.
         */
        private float translateX;
        private float translateY;

        PathAnimatorMatrix(TouchBaseImageView view, float[] values) {
            this.mView = view;
            this.mBaseRect = new RectF(view.getBaseOriginDisplayRect());
            // Cloned because setMatrixValues copies new values into this array, which would
            // otherwise change the caller's array.
            this.mValues = values.clone();
            updateMatrix();
        }

        void setMatrixValues(float[] values) {
            System.arraycopy(values, 0, mValues, 0, values.length);
            updateMatrix();
        }

        void setTranslation(PointF translation) {
            this.translateX = translation.x;
            this.translateY = translation.y;
            updateMatrix();
        }

        private void updateMatrix() {
            mMatrix.setValues(mValues);
            mMatrix.mapRect(mMappedRect, mBaseRect);
            final float deltaX = translateX - mMappedRect.centerX();
            final float deltaY = translateY - mMappedRect.centerY();
            mMatrix.postTranslate(deltaX, deltaY);
            // A copy goes to the view because mMatrix is reused on every update.
            mView.setImageMatrix(new Matrix(mMatrix));
        }

        Matrix getMatrix() {
            return mMatrix;
        }

    }
    /**
     * Subclass animator for fading its own layers to transparent. It may return null, in which
     * case only the built-in animators play.
     */
    protected abstract Animator getAlphaToFullTransparentAnimator();

    protected abstract Animator getAlphaToOpacityAnimator();

    /**
     * Fades the view alpha from 1 to 0; the disappear fallback uses it when the matrix path cannot
     * be used.
     */
    protected ValueAnimator getDefaultDisappearFallbackAnimator() {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        return valueAnimator;
    }

    /**
     * Hook that runs after the running-animation and attachment checks, before any disappear
     * animator is built.
     */
    protected void onPreAnimateDisappear() {}

    public void animateDisappear(final Rect endRect, final Runnable endAction) {
        // endRect serves as both start and end. Because both are the same object, the full method
        // offsets it only once.
        animateDisappear(endRect, null, endRect, false, 0, 0f, DefaultListItemScaleType.DEFAULT, null, endAction);
    }

    public void animateDisappear(final Rect startRect,
                                 final Rect endRect,
                                 final boolean validCircleClip,
                                 final ListItemScaleType scaleType,
                                 final Runnable endAction) {
        animateDisappear(startRect, null, endRect, validCircleClip, 0, 0f, scaleType, null, endAction);
    }

    public void animateDisappear(final Rect startRect,
                                 final Rect endRect,
                                 final boolean validCircleClip,
                                 final int circleClipInset,
                                 final ListItemScaleType scaleType,
                                 final Runnable endAction) {
        animateDisappear(startRect, null, endRect, validCircleClip, circleClipInset, 0f, scaleType, null, endAction);
    }

    /**
     * 大视图消失的动画
     *
     * @param endAction 结束时的回调
     * @param animationParamJava 如果不设置，那么所有的时长都会使用ANIMATION_DURATION，插值器都会使用mInterpolator，路径会使用默认路径
     * @param circleClipInset 消失的时候，会进一步缩小圆形区域
     */
    public void animateDisappear(final Rect startRect,
                                 final int[] maskInset,
                                 final Rect endRect,
                                 final boolean validCircleClip,
                                 final int circleClipInset,
                                 final float diffRateValue,
                                 final ListItemScaleType scaleType,
                                 final AnimationConfig animationParamJava,
                                 final Runnable endAction) {
        // While an appear or disappear is running, the call returns and endAction is not invoked.
        if (mAppearOrDisAppearAnimator != null && mAppearOrDisAppearAnimator.isRunning()) {
            return;
        }

        // When the view is detached, endAction runs at once with no animation. endAction must be
        // non-null on every path.
        if (!ViewCompat.isAttachedToWindow(this)) {
            endAction.run();
            return;
        }

        onPreAnimateDisappear();

        boolean paramInValid = false;
        if (startRect == null || startRect.isEmpty() ||
                endRect == null || endRect.isEmpty()) {
            paramInValid = true;
        }

        // With no preview rect, empty rects or no scale type, the view alpha fades alongside the
        // subclass's transparency animator, if any. endAction runs when the alpha animator ends.
        if (mPreviewBaseRect == null || paramInValid || scaleType == null) {
            ValueAnimator alphaAnimator = getDefaultDisappearFallbackAnimator();
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    endAction.run();
                }
            });
            mAppearOrDisAppearAnimator = new AnimatorSet();
            mAppearOrDisAppearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    mAppearOrDisAppearAnimator = null;
                }
            });
            Animator opacityAnimator = getAlphaToFullTransparentAnimator();
            if (opacityAnimator != null) {
                mAppearOrDisAppearAnimator.playTogether(alphaAnimator, opacityAnimator);
            } else {
                mAppearOrDisAppearAnimator.play(alphaAnimator);
            }

            mAppearOrDisAppearAnimator.setInterpolator(getInterpolator());
            mAppearOrDisAppearAnimator.setDuration(ANIMATION_DURATION);
            mAppearOrDisAppearAnimator.start();
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);

        // Converts screen coordinates to view coordinates, changing the caller's rects in place.
        startRect.offset(-location[0], -location[1]);
        // The identity check keeps a rect passed as both start and end from being offset twice.
        if (endRect != startRect) {
            endRect.offset(-location[0], -location[1]);
        }

        // The reverse of the appear: the matrix runs from the current display matrix to a
        // placement over startRect.
        final Matrix toMatrix = scaleType.computeMatrix(mPreviewBaseRect, startRect);
        Animator animator = getMatrixToMatrixAnimator(new Matrix(mCurrentDisplayMatrix), new Matrix(toMatrix), animationParamJava);

        Rect maskInsetRect = new Rect(startRect);
        if (maskInset != null) {
            if (maskInset.length != 4) {
                throw new IllegalArgumentException("maskInsetPixel length must equal 4");
            }
            maskInsetRect.left += maskInset[0];
            maskInsetRect.top += maskInset[1];
            maskInsetRect.right -= maskInset[2];
            maskInsetRect.bottom -= maskInset[3];
        }
        Animator ratioClipAnimator = getClipAnimator(maskInsetRect, endRect, diffRateValue, true);

        Animator circleClipAnimator = null;
        if (validCircleClip) {
            Rect circleRect = new Rect(startRect);
            circleRect.inset(circleClipInset, circleClipInset);
            circleClipAnimator = getCircleClipAnimator(toMatrix, circleRect, true);
        }

        // When the current image reaches past the view bounds, the circle clip comes first and the
        // rect clip is moved into the second half, as set further down.
        boolean executeCircleClipFirst = false;
        AnimatorSet extraAnimatorSet = new AnimatorSet();
        if (circleClipAnimator != null) {
            RectF current = getCurrentDisplayRect();
            boolean imageNotOverView = current.left >= 0 && current.top >= 0
                    && current.right <= getWidth() && current.bottom <= getHeight();

            if (imageNotOverView) {
                extraAnimatorSet.playTogether(ratioClipAnimator, circleClipAnimator);
            } else {
                extraAnimatorSet.playTogether(circleClipAnimator, ratioClipAnimator);
                executeCircleClipFirst = true;
            }
        } else {
            extraAnimatorSet.playTogether(ratioClipAnimator);
        }
        if (animationParamJava != null) {
            extraAnimatorSet.setDuration(animationParamJava.getRotationDuration());
            extraAnimatorSet.setInterpolator(animationParamJava.getRotationInterpolator());
        }

        Animator opacityAnimator = getAlphaToFullTransparentAnimator();
        if (animationParamJava != null && opacityAnimator != null) {
            opacityAnimator.setDuration(animationParamJava.getFlingDuration());
            opacityAnimator.setInterpolator(animationParamJava.getFlingInterpolator());
        }

        // The drawable list's resources are released as the disappear starts.
        mDrawableItemList.release();
        mAppearOrDisAppearAnimator = new AnimatorSet();
        if (opacityAnimator != null) {
            mAppearOrDisAppearAnimator.playTogether(animator, extraAnimatorSet, opacityAnimator);
        } else {
            mAppearOrDisAppearAnimator.playTogether(animator, extraAnimatorSet);
        }
        // With auto reverse, the current drawable's alpha also fades from 255 to 0, using the
        // reset duration and interpolator.
        if (animationParamJava != null && animationParamJava.isAutoReverse()) {
            final ValueAnimator reverseValueAnimator = ValueAnimator.ofInt(0xFF, 0);
            reverseValueAnimator.setDuration(animationParamJava.getResetDuration());
            reverseValueAnimator.setInterpolator(animationParamJava.getResetInterpolator());
            reverseValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (Integer) animation.getAnimatedValue();
                    Drawable drawable = mDrawableItemList.getCurrentDrawable();
                    if (drawable != null) {
                        drawable.setAlpha(alpha);
                    }
                }
            });
            mAppearOrDisAppearAnimator.playTogether(reverseValueAnimator);
        }
        mAppearOrDisAppearAnimator.setInterpolator(getInterpolator());
        if (animationParamJava == null) {
            mAppearOrDisAppearAnimator.setDuration(ANIMATION_DURATION);
        }
        if (executeCircleClipFirst) {
            // Half of the largest duration among the extra set, the circle clip and the outer set.
            // If that is 400 ms, the rect clip waits 200 ms and then runs for 200 ms.
            long extraAnimDuration = Math.max(Math.max(
                    extraAnimatorSet.getDuration(),
                    circleClipAnimator.getDuration()),
                    mAppearOrDisAppearAnimator.getDuration())
                    / 2;
            ratioClipAnimator.setStartDelay(extraAnimDuration);
            ratioClipAnimator.setDuration(extraAnimDuration);
        }

        mAppearOrDisAppearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The field is cleared before endAction runs, so endAction can start a new appear
                // or disappear.
                mAppearOrDisAppearAnimator = null;
                endAction.run();
            }
        });
        mAppearOrDisAppearAnimator.start();
    }

    /**
     * Does nothing until the view has a size, an aspect ratio and a strategy. The strategy gets
     * the view rect and the preview rect and returns a fit matrix for the current rotation. Both
     * matrices are set to it, which discards any zoom or pan. The bounds are then recomputed and
     * the deferred appear runs, now that the matrix is not identity.
     */
    private void computeBaseRectMatrix() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mPreviewBaseRect == null) {
            return;
        }
        if (mConfiguration == null) {
            return;
        }
        RectF oldDisplayRect = new RectF(mPreviewBaseRect);
        mConfiguration.setRects(getViewRect(), oldDisplayRect);

        Matrix rotatedFitMatrix = new Matrix(mConfiguration.getFitMatrix(getImageRotateDegrees()));
        mBaseRectMatrix.set(rotatedFitMatrix);
        mCurrentDisplayMatrix.set(rotatedFitMatrix);
        setImageMatrix(new Matrix(mCurrentDisplayMatrix));
        computeMinAndMaxScaleValue();
        executePendingAppearAnimation();
    }

    public RotateDegrees getImageRotateDegrees() {
        return mImageRotateDegrees;
    }

    public void setImageRotateDegrees(RotateDegrees rotateDegrees) {
        // The new rotation is stored even when the view is not ready to refit; the next
        // computeBaseRectMatrix uses it.
        checkMainThread();
        if (mImageRotateDegrees == rotateDegrees) {
            return;
        }
        mImageRotateDegrees = rotateDegrees;
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mPreviewBaseRect == null) {
            return;
        }
        if (mConfiguration == null) {
            return;
        }

        // Ends running animators first so their end values do not land on top of the new fit.
        forceStopAnimator();
        float[] point = null;

        // An identity matrix means the view is not laid out; no point is kept, and the result is a
        // plain fit.
        boolean currentRectInView = !mCurrentDisplayMatrix.isIdentity();
        if (currentRectInView) {
            RectF currentDisplayRect = getCurrentDisplayRect();
            RectF viewRect = getViewRect();
            // RectF.intersect shrinks currentDisplayRect to the overlap with the view, so the
            // center kept is that of the visible part.
            currentRectInView = currentDisplayRect.intersect(viewRect);
            if (currentRectInView) {
                point = new float[]{
                        currentDisplayRect.centerX(),
                        currentDisplayRect.centerY(),
                };
            }
            if (point != null) {
                Matrix temp = new Matrix();
                // The inverse matrix turns the visible center into preview coordinates, which stay
                // valid across the refit below.
                mCurrentDisplayMatrix.invert(temp);
                temp.mapPoints(point);
            }
        }


        computeBaseRectMatrix();
        computeDrawableItemListToBaseMatrix();

        if (point != null) {
            RectF viewRect = getViewRect();
            // Maps the kept point through the new fit matrix and moves it to the view center.
            mCurrentDisplayMatrix.mapPoints(point);
            float deltaX = viewRect.centerX() - point[0];
            float deltaY = viewRect.centerY() - point[1];
            mCurrentDisplayMatrix.postTranslate(deltaX, deltaY);

            RectF rectF = getCurrentDisplayRect();
            // Per axis, an image narrower than the view is centered. A wider one closes a gap on
            // the left first, or else on the right. For example, a 2000-wide image in a 1080-wide
            // view with its left edge at 100 shifts by -100.
            if (rectF.width() <= viewRect.width()) {
                mCurrentDisplayMatrix.postTranslate(viewRect.centerX() - rectF.centerX(), 0);
            } else {
                if (rectF.left > 0) {
                    mCurrentDisplayMatrix.postTranslate(-rectF.left, 0);
                } else if (rectF.right < viewRect.right) {
                    mCurrentDisplayMatrix.postTranslate(viewRect.right - rectF.right, 0);
                }
            }
            // The vertical check uses the same rect, which is valid because the horizontal shifts
            // above do not move it vertically.
            if (rectF.height() <= viewRect.height()) {
                mCurrentDisplayMatrix.postTranslate(0, viewRect.centerY() - rectF.centerY());
            } else {
                if (rectF.top > 0) {
                    mCurrentDisplayMatrix.postTranslate(0, -rectF.top);
                } else if (rectF.bottom < viewRect.bottom) {
                    mCurrentDisplayMatrix.postTranslate(0, viewRect.bottom - rectF.bottom);
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void executePendingAppearAnimation() {
        if (mAnimationRunnable != null) {
            mAnimationRunnable.run();
        }
    }

    /**
     * End listeners null both fields, so a field that is set but not running is treated as an
     * illegal state and throws. The result is true only when both fields are null.
     */
    protected boolean isAnimationAppearFinished() {
        if (mAppearOrDisAppearAnimator != null && !mAppearOrDisAppearAnimator.isRunning()) {
            throw new IllegalStateException("mAppearOrDisAppearAnimator is not null but not running");
        }
        if (mImageRatioSwitchAnimator != null && !mImageRatioSwitchAnimator.isRunning()) {
            throw new IllegalStateException("mImageRatioSwitchAnimator is not null but not running");
        }
        boolean animationAppearFinished = mAppearOrDisAppearAnimator == null;
        boolean imageRatioSwitchAnimatorFinished = mImageRatioSwitchAnimator == null;
        return animationAppearFinished && imageRatioSwitchAnimatorFinished;
    }

    /**
     * Returns a copy, so callers cannot change the live display matrix through it.
     */
    protected Matrix getCurrentDisplayMatrix() {
        return new Matrix(mCurrentDisplayMatrix);
    }

    protected Matrix getBaseRectMatrix() {
        return new Matrix(mBaseRectMatrix);
    }

    /**
     * Null without an aspect ratio. The display-rect getters below copy this value, so they need
     * an aspect ratio to be set.
     */
    protected RectF getBaseOriginDisplayRect() {
        if (mPreviewBaseRect != null) {
            return new RectF(mPreviewBaseRect);
        }
        return null;
    }

    /**
     * The preview rect mapped by the fit matrix stored at the last computeBaseRectMatrix.
     */
    protected RectF getBaseDisplayRect() {
        RectF rect = new RectF(getBaseOriginDisplayRect());
        getBaseRectMatrix().mapRect(rect);
        return rect;
    }

    /**
     * The preview rect mapped by the strategy's min-scale matrix for the current rotation.
     */
    protected RectF getMiniBaseDisplayRect() {
        RectF rect = new RectF(getBaseOriginDisplayRect());
        getMiniMatrix().mapRect(rect);
        return rect;
    }

    protected Matrix getMiniMatrix() {
        return mConfiguration.getMinScaleMatrix(getImageRotateDegrees());
    }

    protected RectF getViewRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * Where the image currently sits in view coordinates; for example, a 3000x2000 rect under a
     * 0.36 scale maps to a 1080x720 rect.
     */
    protected RectF getCurrentDisplayRect() {
        RectF rect = new RectF(getBaseOriginDisplayRect());
        getCurrentDisplayMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Asks the strategy for the fit matrix again instead of using mBaseRectMatrix, so the result
     * follows the current strategy and rotation.
     */
    protected RectF getDefaultDisplayRect() {
        RectF rect = new RectF(getBaseOriginDisplayRect());
        new Matrix(mConfiguration.getFitMatrix(getImageRotateDegrees())).mapRect(rect);
        return rect;
    }

    protected float getMaxScaleValue() {
        return mMaxScaleValue;
    }

    protected float getMinScaleValue() {
        return mMinScaleValue;
    }

    protected void log(String s) {
        if (mIsDebug) {
            Log.d(TAG, s);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Drawables held by the item list count as this view's own, and an invalidation from one
        // of them redraws the whole view.
        if (verifyDrawable(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        if (super.verifyDrawable(who)) {
            return true;
        }
        return mDrawableItemList.contains(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the drawable list react to the view leaving the window.
        mDrawableItemList.onDetach();
    }

    private void checkMainThread() {
        // Compares the calling thread's looper with the main looper, and throws from any other
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("TouchTileImageView method can only be call on main thread");
        }
    }

    public void setViewVisibleRect(RectF viewVisibleRect) {
        checkMainThread();
        // A redraw happens only when the rect actually changes. A copy is stored, so later edits
        // by the caller have no effect.
        if (viewVisibleRect != null) {
            if (!viewVisibleRect.equals(mViewVisibleRect)) {
                mViewVisibleRect = new RectF(viewVisibleRect);
                invalidate();
            }
        } else {
            if (mViewVisibleRect != null) {
                mViewVisibleRect = null;
                invalidate();
            }
        }
    }

    public RectF getViewVisibleRect() {
        // Returns a copy, or null when no visible rect is set.
        if (mViewVisibleRect == null) {
            return null;
        }
        return new RectF(mViewVisibleRect);
    }

    private void init() {}

}
