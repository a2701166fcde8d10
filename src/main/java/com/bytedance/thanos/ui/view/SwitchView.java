/*
 * Shows full-screen background images that cross-fade in a loop. The constructor records the
 * screen size, then builds one invisible ImageView per URL parsed from BackgroundUrlHolder (each
 * needs a bundled drawable as placeholder), or a single view from that bundled drawable when no
 * URLs parse. onAttachedToWindow inserts the views beneath existing children and makes the first
 * opaque. With two or more views it starts a main-thread handler loop that fades to the next image
 * every 4500 ms, and onDetachedFromWindow removes pending posts to stop it. Images load through
 * Glide.
 */
package com.bytedance.thanos.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends FrameLayout { public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BACKGROUND_PREFIX = "thanos_load_background";
    /**
     * Fallback size used only when no window manager exists; the stored size is used by
     * getBitmapDrawable.
     */
    private static final int DEFAULT_SCREEN_WIDTH = 1080;
    private static final int DEFAULT_SCREEN_HEIGHT = 1920;
    /**
     * Index in mBackgroundIVList of the image currently fully opaque; it moves on modulo the list
     * size at each switch.
     */
    private int mCurShowedImageIndex = 0;
    /**
     * Main-looper handler so carousel steps run on the UI thread; clearing its posts on detach
     * ends the loop.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Background views in display order; never holds null, since loadBackgroundResources skips
     * views that fail to build.
     */
    private final List<ImageView> mBackgroundIVList = new ArrayList<>();
    private String mBackGroundUrls = null;
    /**
     * Milliseconds between the starts of successive switches; with a 1500 ms fade each image stays
     * fully shown for about 3000 ms.
     */
    private int nextDuringTime = 4500;

    private final Resources mResources;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final String mPackageName;


    public int getNextDuringTime() {
        return nextDuringTime;
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mResources = getContext().getResources();
        mPackageName = getContext().getPackageName();
        // Without a window manager the constructor returns before loading, leaving the list empty
        // so onAttachedToWindow adds nothing.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            mScreenWidth = DEFAULT_SCREEN_WIDTH;
            mScreenHeight = DEFAULT_SCREEN_HEIGHT;
            return;
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mScreenWidth = outMetrics.widthPixels;
            mScreenHeight = outMetrics.heightPixels;
        }
        loadBackgroundResources();
    }

    /**
     * Schedules only the first switch; each switch then schedules the next one itself.
     */
    private void startCarousel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec279653cfa18f41a4efa0634e627230") != null) {
            return;
        }
        mMainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c89cf902d477a5aeb0047f40728c8184") != null) {
                    return;
                }
                showNextImageWithAnimation();
            }
        }, getNextDuringTime());
    }

    private void showNextImageWithAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "66c513c62762d7822d530a773c8770e2") != null) {
            return;
        }
        // Both fades run together for 1500 ms on ImageView's 0 to 255 alpha scale, so the outgoing
        // and incoming images cross-fade.
        final ImageView currentView = mBackgroundIVList.get(mCurShowedImageIndex);
        // fade out the current image
        final ValueAnimator outAnimator = ValueAnimator.ofInt(255, 0);
        outAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "5ebfe2c3f1fc6275b605f13b40baa4af") != null) {
                    return;
                }
                Integer val = (Integer) animation.getAnimatedValue();
                currentView.setAlpha(val);
            }
        });
        outAnimator.setDuration(1500);
        // fade in next image
        mCurShowedImageIndex = (mCurShowedImageIndex + 1) % mBackgroundIVList.size();
        final ImageView nextView = mBackgroundIVList.get(mCurShowedImageIndex);
        final ValueAnimator inAnimator = ValueAnimator.ofInt(0, 255);
        inAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "a643e424433ba82713ef19ce1485a887") != null) {
                    return;
                }
                Integer val = (Integer) animation.getAnimatedValue();
                nextView.setAlpha(val);
            }
        });
        inAnimator.setDuration(1500);
        // do animation
        outAnimator.start();
        inAnimator.start();
        // Reposts itself, so switching continues until the handler's callbacks are removed on
        // detach.
        mMainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "34ad49fed6750d25b452baac82727c85") != null) {
                    return;
                }
                showNextImageWithAnimation();
            }
        }, getNextDuringTime());
    }

    @Override
    protected void onAttachedToWindow() { if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5318714f0a729e6fbf8517fc341116e2") != null) {
            return;
        }
        // Any exception is caught and printed, so a failure leaves the view attached without
        // backgrounds instead of crashing.
        try {
            super.onAttachedToWindow();
            if (mBackgroundIVList.size() <= 0) {
                return;
            }
            // Walking backwards and inserting at index 0 keeps list order beneath existing
            // children: for [a, b, c] the children become a, b, c, then the layout's own children.
            // Each view is first detached from any earlier parent, such as this view after a
            // previous attach, because addView refuses a view that already has a parent.
            for (int i = mBackgroundIVList.size() - 1; i >= 0; --i) {
                ImageView imageView = mBackgroundIVList.get(i);
                if (imageView != null) {
                    ViewGroup vg = (ViewGroup) imageView.getParent();
                    if (vg != null) {
                        vg.removeView(imageView);
                    }
                }
                addView(imageView, 0);
            }
            // Only the first image becomes opaque, as all were created with alpha 0; a single
            // image gets no carousel.
            mBackgroundIVList.get(0).setAlpha(255);
            if (mBackgroundIVList.size() > 1) { startCarousel();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7351b8b7838d6902d006561564d78d83") != null) {
            return;
        }
        // Drops every pending carousel post, ending the switch loop.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void loadBackgroundResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f4c736773b837feda0a1893ab8bf9d9f") != null) {
            return;
        }
        // Clearing first makes a repeated load replace the views rather than append to them.
        mBackgroundIVList.clear();
        if (!TextUtils.isEmpty(BackgroundUrlHolder.getBackgroundUrls())) {
            mBackGroundUrls = BackgroundUrlHolder.getBackgroundUrls();
            // Each parsed URL gets its own view; if the bundled drawable is missing, every URL
            // view is null and the list stays empty with no further fallback.
            List<String> list = ThanosTaskExecuteUtils.parseBackUrls(mBackGroundUrls);
            if (list!= null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = createImageViewWithUrl(list.get(i));
                    if (imageView != null) {
                        mBackgroundIVList.add(imageView);
                    }
                }
            } else {
                // A null or empty parse result falls back to the single bundled drawable named by
                // BACKGROUND_PREFIX.
                ImageView imageView = createImageViewWithSpecificResourceName(BACKGROUND_PREFIX);
                if (imageView != null) {
                    mBackgroundIVList.add(imageView);
                }
            }
        } else {
            ImageView imageView = createImageViewWithSpecificResourceName(BACKGROUND_PREFIX);
            if (imageView != null) {
                mBackgroundIVList.add(imageView);
            }
        }
    }

    private ImageView createImageViewWithUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "b4d7647bada844a419df47133127ad4a");
        if (proxy != null) {
            return (ImageView) (proxy.result);
        }
        // The bundled drawable serves as both placeholder and error image, so a URL view is built
        // only when it exists; getIdentifier returns 0 when it is absent.
        int backupImageId = getBackupImageWithSpecificResourceName();
        if (backupImageId > 0) {
            ImageView imageView = new ImageView(getContext());
            // Uses the application context from AppEnvironment and keeps the decoded resource in
            // the disk cache; the image arrives asynchronously.
            Glide.with(AppEnvironment.context)
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(backupImageId)
                            .error(backupImageId))
                    .into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(generateCommonLayoutParams());
            // Starts invisible; onAttachedToWindow or the carousel fades it in.
            imageView.setAlpha(0);
            return imageView;
        }
        return null;
    }

    private int getBackupImageWithSpecificResourceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e1123017f9cac82e627faeb57faf5ee");
        return proxy != null ? ((Integer) (proxy.result)) : (mResources.getIdentifier(BACKGROUND_PREFIX, "drawable", mPackageName));
    }

    private ImageView createImageViewWithSpecificResourceName(String resourceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceName}, this, changeQuickRedirect, false, "4dc5c2f5a4ebdc0579240b07564638a9");
        if (proxy != null) {
            return (ImageView) (proxy.result);
        }
        // Returns null when the named drawable is missing, so callers can skip it.
        ImageView imageView = new ImageView(getContext());
        boolean ret = loadImageToImageViewNew(resourceName, imageView);
        if (!ret) {
            return null;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(generateCommonLayoutParams());
        imageView.setAlpha(0);
        return imageView;
    }

    private boolean loadImageToImageViewNew(String resourceName, final ImageView imageView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceName, imageView}, this, changeQuickRedirect, false, "4b0655350d0d71fcb9f9d63505e71bf1");
        if (proxy != null) {
            return (Boolean) (proxy.result);
        }
        if (TextUtils.isEmpty(resourceName)) {
            return false;
        }
        int resourceId = mResources.getIdentifier(resourceName, "drawable", mPackageName);
        if (resourceId <= 0) {
            return false;
        }
        // Integer.valueOf makes Glide load by resource id rather than by string path.
        Glide.with(getContext().getApplicationContext())
                .load(Integer.valueOf(resourceId)).into(imageView);
        return true;
    }

/**
 * Returns null for an empty name or a missing drawable, otherwise a BitmapDrawable scaled to the
 * stored screen size.
 */
private BitmapDrawable getBitmapDrawable(String resourceName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceName}, this, changeQuickRedirect, false, "c48b69b1606739024c6a6951553eb8c5");
        if (proxy != null) {
            return (BitmapDrawable) (proxy.result);
        }
        if (TextUtils.isEmpty(resourceName)) {
            return null;
        }
        int resourceId = mResources.getIdentifier(resourceName, "drawable", mPackageName);
        if (resourceId <= 0) {
            return null;
        }

        // RGB_565 uses 2 bytes per pixel with no alpha, so a 1080 x 1920 image takes about 4 MB
        // instead of about 8 MB. The original is recycled only when scaling produced a new bitmap,
        // because createScaledBitmap returns the source itself when the size already matches.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap img = BitmapFactory.decodeResource(mResources, resourceId, options);
        Bitmap scaledImg = Bitmap.createScaledBitmap(img, mScreenWidth, mScreenHeight, true);
        if (scaledImg != img) {
            img.recycle();
        }
        return new BitmapDrawable(scaledImg);
    }

    /**
     * Match-parent in both directions, so every background fills the frame and the images overlap
     * exactly for the cross-fade.
     */
    private ViewGroup.LayoutParams generateCommonLayoutParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0dfd0799937bbb71916d1177717b555c");
        return proxy != null ? (ViewGroup.LayoutParams) proxy.result : (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
