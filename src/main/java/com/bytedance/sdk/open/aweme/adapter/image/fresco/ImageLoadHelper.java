/*
 * Loads images into an ImageView through Fresco, or prefetches them into its caches, and
 * initializes Fresco on first use. loadImage turns LoadImageOptions into FrescoLoader settings:
 * the source, scale type, placeholder and failure images, request level, and at most one
 * postprocessor that resizes, center-crops or rounds corners using the private bitmap helpers.
 * MyControllerListener receives Fresco's callbacks, passes image info to the wrapper drawable
 * returned by into(), and reports a single outcome to the caller's BitmapLoadCallback. Most
 * methods first let PatchProxy supply a replacement result.
 */
package com.bytedance.sdk.open.aweme.adapter.image.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.core.image.BitmapLoadCallback;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class ImageLoadHelper {
 public static final String TAG = "frescoImageLoader";
 public static ChangeQuickRedirect changeQuickRedirect;

 /**
  * Connects Fresco controller events to the caller's callback. hasCalledSet ensures the callback
  * hears only the first terminal event, whether success or failure. Later final images still
  * update the drawable and re-trigger the loader.
  */
 public static class MyControllerListener extends BaseControllerListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * May be null; every use checks for null before calling it.
   */
  BitmapLoadCallback mLoadCallback;
  /**
   * Set from the return value of into() after the listener is attached, so both image handlers
   * null-check it.
   */
  IntrinctSizeAvailWrapperDrawable intrinctSizeDrawable;
  FrescoLoader loader;
  ImageView imageView = null;
  boolean hasCalledSet = false;

  /**
   * Untyped override required by BaseControllerListener. It casts to ImageInfo and forwards to the
   * typed overload below, so a non-ImageInfo argument throws ClassCastException.
   */
  @Override // com.facebook.drawee.controller.BaseControllerListener
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
   if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, "fc4686a9b999d4fb3d09f1d3e797856c") != null) {
    return;
   }
   onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
  }

  /**
   * Same cast-and-forward for intermediate images.
   */
  @Override // com.facebook.drawee.controller.BaseControllerListener
  public void onIntermediateImageSet(String id, Object imageInfo) {
   if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, "524e3ef96000c0aa399891f06bb2b6e4") != null) {
    return;
   }
   onIntermediateImageSet(id, (ImageInfo) imageInfo);
  }

  public MyControllerListener(BitmapLoadCallback bitmapLoadCallback, ImageView imageView, FrescoLoader frescoLoader) {
   this.mLoadCallback = bitmapLoadCallback;
   this.imageView = imageView;
   this.loader = frescoLoader;
  }

  public void setIntrinctSizeDrawable(IntrinctSizeAvailWrapperDrawable intrinctSizeAvailWrapperDrawable) {
   this.intrinctSizeDrawable = intrinctSizeAvailWrapperDrawable;
  }

  /**
   * Handles the final image. It first gives the wrapper drawable the ImageInfo, then calls the
   * loader, and reports success only if no outcome has been reported yet.
   */
  public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
   if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, "66d85675dacf38e540f46c8563584192") != null) {
    return;
   }
   IntrinctSizeAvailWrapperDrawable intrinctSizeAvailWrapperDrawable = this.intrinctSizeDrawable;
   if (intrinctSizeAvailWrapperDrawable != null) {
    intrinctSizeAvailWrapperDrawable.setImageInfo(info);
   }
   // Sits before the hasCalledSet check, so it runs on every final image, not just the first.
   this.loader.loadImageImmediately();
   // Shared with onFailure: once either handler has fired, the callback gets no further calls.
   if (this.hasCalledSet) {
    return;
   }
   this.hasCalledSet = true;
   BitmapLoadCallback bitmapLoadCallback = this.mLoadCallback;
   if (bitmapLoadCallback != null) {
    bitmapLoadCallback.onSuccess();
   }
  }

  public void onIntermediateImageSet(String id, ImageInfo info) {
   if (PatchProxy.proxy(new Object[]{id, info}, this, changeQuickRedirect, false, "bf04011284b465547866402714b41127") != null) {
    return;
   }
   // Keeps the base-class behaviour and only updates the drawable. It never touches hasCalledSet
   // or the callback.
   super.onIntermediateImageSet(id, info);
   IntrinctSizeAvailWrapperDrawable intrinctSizeAvailWrapperDrawable = this.intrinctSizeDrawable;
   if (intrinctSizeAvailWrapperDrawable != null) {
    intrinctSizeAvailWrapperDrawable.setImageInfo(info);
   }
  }

  /**
   * Reports failure once, with the Throwable wrapped as the cause of a new Exception. If a final
   * image was already reported, the failure is dropped.
   */
  @Override // com.facebook.drawee.controller.BaseControllerListener, com.facebook.drawee.controller.ControllerListener
  public void onFailure(String id, Throwable throwable) {
   if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, "4e2db6542e5e05ef74de8709f82a68d4") != null) {
    return;
   }
   if (this.hasCalledSet) {
    return;
   }
   this.hasCalledSet = true;
   BitmapLoadCallback bitmapLoadCallback = this.mLoadCallback;
   if (bitmapLoadCallback != null) {
    bitmapLoadCallback.onFail(new Exception(throwable));
   }
  }
 }

 /**
  * Sets decoding to RGB_565, which has no alpha channel and uses two bytes per pixel, and turns on
  * downsampling. Fresco is initialized with the application context rather than the given one.
  */
 public static void initFresco(Context context) {
  if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "7ba7fd9babd372034259927359203ea0") != null) {
   return;
  }
  ImagePipelineConfig.Builder newBuilder = ImagePipelineConfig.newBuilder(context);
  newBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
  newBuilder.setDownsampleEnabled(true);
  Fresco.initialize(context.getApplicationContext(), newBuilder.build());
 }

 /**
  * Returns without doing anything if context or options are null. The target must be an ImageView;
  * any other view type is logged as a warning, and null is then passed to into(). All settings are
  * applied first, then the listener and into(), and loadImageImmediately starts the request last.
  */
 public static void loadImage(Context context, final LoadImageOptions loadImageOptions) {
  if (PatchProxy.proxy(new Object[]{context, loadImageOptions}, null, changeQuickRedirect, true, "eca86752fecf49a435a20758059b51a3") != null || context == null || loadImageOptions == null) {
   return;
  }
  if (!Fresco.hasBeenInitialized()) {
   initFresco(context);
  }
  FrescoLoader frescoLoader = new FrescoLoader(context);
  ImageView imageView = null;
  if (loadImageOptions.targetView instanceof ImageView) {
   imageView = (ImageView) loadImageOptions.targetView;
  } else {
   // The exception is thrown and caught immediately only to log its message; loading continues
   // with imageView still null.
   try {
    throw new Exception("There needs an ImageView");
   } catch (Exception e) {
    LogUtils.w(TAG, e.getMessage());
   }
  }
  // Only one source is used, in this priority: url, file, a non-zero drawableResId, then uri. For
  // example, options with both a url and a file load only the url. If none is set, requireNonNull
  // throws NullPointerException with "no image to load".
  if (loadImageOptions.url != null) {
   frescoLoader.load(loadImageOptions.url);
  } else if (loadImageOptions.file != null) {
   frescoLoader.load(loadImageOptions.file);
  } else if (loadImageOptions.drawableResId != 0) {
   frescoLoader.load(loadImageOptions.drawableResId);
  } else {
   frescoLoader.load((Uri) Objects.requireNonNull(loadImageOptions.uri, "no image to load"));
  }
  // Resizing needs both target sizes to be positive; a width of 0, for example, disables it. The
  // same condition lets the corner-rounding branch below act instead.
  if (loadImageOptions.targetHeight > 0 && loadImageOptions.targetWidth > 0) {
   addResizePostProcesssor(frescoLoader, loadImageOptions);
  }
  // isCenterInside is checked before isCenterCrop, which is checked before isFitXY. The chosen
  // type goes to the actual, failure, retry and placeholder images alike. With no flag set, the
  // loader keeps its own scale types.
  if (loadImageOptions.isCenterInside) {
   frescoLoader.actualScaleType(ImageView.ScaleType.FIT_CENTER);
   frescoLoader.failureScaleType(ImageView.ScaleType.FIT_CENTER);
   frescoLoader.retryScaleType(ImageView.ScaleType.FIT_CENTER);
   frescoLoader.placeholderScaleType(ImageView.ScaleType.FIT_CENTER);
  } else if (loadImageOptions.isCenterCrop) {
   frescoLoader.actualScaleType(ImageView.ScaleType.CENTER_CROP);
   frescoLoader.failureScaleType(ImageView.ScaleType.CENTER_CROP);
   frescoLoader.retryScaleType(ImageView.ScaleType.CENTER_CROP);
   frescoLoader.placeholderScaleType(ImageView.ScaleType.CENTER_CROP);
  } else if (loadImageOptions.isFitXY) {
   frescoLoader.actualScaleType(ImageView.ScaleType.FIT_XY);
   frescoLoader.failureScaleType(ImageView.ScaleType.FIT_XY);
   frescoLoader.retryScaleType(ImageView.ScaleType.FIT_XY);
   frescoLoader.placeholderScaleType(ImageView.ScaleType.FIT_XY);
  }
  // A resource id of zero means "not set", for both the failure image and the placeholder.
  if (loadImageOptions.errorResId != 0) {
   frescoLoader.failure(loadImageOptions.errorResId);
  }
  if (loadImageOptions.placeholderResId != 0) {
   frescoLoader.placeholder(loadImageOptions.placeholderResId);
  }
  // Runs only when no resize postprocessor was installed, because the resize path rounds corners
  // itself. For FIT_XY, the loader's cornersRadius is used with the angle truncated to an int, so
  // 12.7 becomes 12. Otherwise a postprocessor redraws the bitmap through toRoundCorner.
  if (loadImageOptions.bitmapAngle != 0.0f && (loadImageOptions.targetHeight <= 0 || loadImageOptions.targetWidth <= 0)) {
   if (loadImageOptions.isFitXY) {
    frescoLoader.cornersRadius((int) loadImageOptions.bitmapAngle);
   } else {
    frescoLoader.setmPostprocessor(new BasePostprocessor() {
     public static ChangeQuickRedirect changeQuickRedirect;

     @Override // com.facebook.imagepipeline.request.BasePostprocessor
     public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
      if (PatchProxy.proxy(new Object[]{destBitmap, sourceBitmap}, this, changeQuickRedirect, false, "fc3e3f29837418459900f16ffc00393a") != null) {
       return;
      }
      super.process(destBitmap, sourceBitmap);
     }

     @Override // com.facebook.imagepipeline.request.BasePostprocessor
     public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, platformBitmapFactory}, this, changeQuickRedirect, false, "132ebccb8944db113367aff96adbc7cd");
      if (proxy != null) {
       return (CloseableReference) proxy.result;
      }
      // Allocates a bitmap the same size as the source. cloneOrNull gives Fresco its own
      // reference, and the finally block closes only the local one, so the returned clone keeps
      // the bitmap alive.
      CloseableReference<Bitmap> createBitmap = platformBitmapFactory.createBitmap(bitmap.getWidth(), bitmap.getHeight());
      try {
       ImageLoadHelper.toRoundCorner(bitmap, createBitmap.get(), (int) loadImageOptions.bitmapAngle);
       return CloseableReference.cloneOrNull(createBitmap);
      } finally {
       CloseableReference.closeSafely(createBitmap);
      }
     }
    });
   }
  }
  // If both flags are set, the later call wins and the level ends as FULL_FETCH.
  if (loadImageOptions.skipMemoryCache) {
   frescoLoader.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
  }
  if (loadImageOptions.skipDiskCache) {
   frescoLoader.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
  }
  // The listener gets the loader so onFinalImageSet can call loadImageImmediately on it again.
  MyControllerListener myControllerListener = new MyControllerListener(loadImageOptions.bitmapLoadCallBack, imageView, frescoLoader);
  frescoLoader.setListener(myControllerListener);
  myControllerListener.setIntrinctSizeDrawable(frescoLoader.localThumbnailPreviewsEnabled(true).into(imageView));
  frescoLoader.loadImageImmediately();
 }

 /**
  * Fills both Fresco's bitmap cache and its disk cache for one source without binding a view.
  * Source priority and the NullPointerException when nothing is set match loadImage. Size, scale
  * and corner options are ignored here, so no postprocessor runs.
  */
 public static void prefetchImage(Context context, LoadImageOptions loadImageOptions) {
  if (PatchProxy.proxy(new Object[]{context, loadImageOptions}, null, changeQuickRedirect, true, "6d8a5eb9eef9791f88346b0101f61377") != null || context == null || loadImageOptions == null) {
   return;
  }
  if (!Fresco.hasBeenInitialized()) {
   initFresco(context);
  }
  ImageRequest imageRequest = null;
  if (loadImageOptions.url != null) {
   imageRequest = ImageRequest.fromUri(loadImageOptions.url);
  } else if (loadImageOptions.file != null) {
   imageRequest = ImageRequest.fromFile(loadImageOptions.file);
  } else if (loadImageOptions.drawableResId != 0) {
   // A drawable resource becomes a URI with the "res" scheme whose path is the resource id written
   // in decimal.
   imageRequest = ImageRequest.fromUri(new Uri.Builder().scheme("res").path(String.valueOf(loadImageOptions.drawableResId)).build());
  } else {
   imageRequest = ImageRequest.fromUri((Uri) Objects.requireNonNull(loadImageOptions.uri, "no image to prefetch"));
  }
  ImagePipeline imagePipeline = Fresco.getImagePipeline();
  imagePipeline.prefetchToBitmapCache(imageRequest, context);
  imagePipeline.prefetchToDiskCache(imageRequest, context);
 }

 /**
  * Installs a postprocessor that draws each decoded bitmap into a new bitmap sized from the target
  * box, either center-cropped or scaled, with rounded corners when bitmapAngle is non-zero.
  */
 private static void addResizePostProcesssor(FrescoLoader loader, final LoadImageOptions loadImageOptions) {
  if (PatchProxy.proxy(new Object[]{loader, loadImageOptions}, null, changeQuickRedirect, true, "b1d868038b30aa216a0eb949bdb73ff0") != null) {
   return;
  }
  loader.setmPostprocessor(new BasePostprocessor() {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override // com.facebook.imagepipeline.request.BasePostprocessor
   public void process(Bitmap destBitmap, Bitmap sourceBitmap) {
    if (PatchProxy.proxy(new Object[]{destBitmap, sourceBitmap}, this, changeQuickRedirect, false, "d7fde0be7bcdd7704f2a339fbc18b667") != null) {
     return;
    }
    super.process(destBitmap, sourceBitmap);
   }

   @Override // com.facebook.imagepipeline.request.BasePostprocessor
   public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, platformBitmapFactory}, this, changeQuickRedirect, false, "c7ca227933d947290a3d92775886acec");
    if (proxy != null) {
     return (CloseableReference) proxy.result;
    }
    int targetHeight = loadImageOptions.targetHeight;
    int targetWidth = loadImageOptions.targetWidth;
    if (loadImageOptions.isCenterInside) {
     // keep the source aspect ratio inside the target box
     float aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
     // The source's longer side is set to its target size and the other side follows the aspect
     // ratio. Source 400x200 (ratio 2.0) into 300x300 gives 300x150; source 200x400 (ratio 0.5)
     // gives 150x300. A square source takes the else branches, so both sides become targetWidth.
     if (bitmap.getHeight() > bitmap.getWidth()) {
      targetHeight = loadImageOptions.targetHeight;
     } else {
      targetHeight = (int) (((float) loadImageOptions.targetWidth) / aspectRatio);
     }
     if (bitmap.getHeight() > bitmap.getWidth()) {
      targetWidth = (int) (((float) loadImageOptions.targetHeight) * aspectRatio);
     } else {
      targetWidth = loadImageOptions.targetWidth;
     }
    }
    CloseableReference<Bitmap> createBitmap = platformBitmapFactory.createBitmap(targetWidth, targetHeight);
    try {
     Bitmap destBitmap = createBitmap.get();
     // Center crop first builds a scaled, cropped copy with setCenterCrop, then draws it unscaled
     // at the origin with copyToDest. Every other mode scales the source directly into the
     // destination with resizeBitmap.
     if (loadImageOptions.isCenterCrop) {
      ImageLoadHelper.copyToDest(ImageLoadHelper.setCenterCrop(bitmap, loadImageOptions), destBitmap, loadImageOptions);
     } else {
      ImageLoadHelper.resizeBitmap(bitmap, destBitmap, targetHeight, targetWidth, loadImageOptions);
     }
     return CloseableReference.cloneOrNull(createBitmap);
    } finally {
     CloseableReference.closeSafely(createBitmap);
    }
   }
  });
 }

 /**
  * Draws the bitmap 1:1 at the top-left of destBitmap. With a non-zero bitmapAngle, it first
  * paints a rounded rectangle the size of the source and switches the paint to SRC_IN, so only
  * source pixels inside that shape are kept.
  */
 private static void copyToDest(Bitmap bitmap, Bitmap destBitmap, LoadImageOptions loadImageOptions) {
  if (PatchProxy.proxy(new Object[]{bitmap, destBitmap, loadImageOptions}, null, changeQuickRedirect, true, "a30508631f806b4e4a8d242db0caf880") != null) {
   return;
  }
  Canvas canvas = new Canvas(destBitmap);
  Paint paint = new Paint();
  paint.setAntiAlias(true);
  paint.setColor(-12434878);
  Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
  if (loadImageOptions.bitmapAngle != 0.0f) {
   RectF rectF = new RectF(rect);
   float radius = loadImageOptions.bitmapAngle;
   canvas.drawRoundRect(rectF, radius, radius, paint);
   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }
  canvas.drawBitmap(bitmap, rect, rect, paint);
 }

 /**
  * Returns a new bitmap that fills the target box. It keeps the centred source region whose aspect
  * ratio matches the target and scales it to the target size. Example: source 400x200 into 100x100
  * gives scaleX 0.25 and scaleY 0.5, so the else branch keeps width ceil(400*0.5)=200 starting at
  * x=100. scaleX then becomes 100/200=0.5, and the result is 100x100.
  */
 private static Bitmap setCenterCrop(Bitmap bitmap, LoadImageOptions loadImageOptions) {
  PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, loadImageOptions}, null, changeQuickRedirect, true, "4facb500b375cb6a441cbc7043fe3669");
  if (proxy != null) {
   return (Bitmap) proxy.result;
  }
  float scaleX = ((float) loadImageOptions.targetWidth) / ((float) bitmap.getWidth());
  float scaleY = ((float) loadImageOptions.targetHeight) / ((float) bitmap.getHeight());
  int width = bitmap.getWidth();
  int height = bitmap.getHeight();
  Matrix matrix = new Matrix();
  int y;
  int x;
  // The source is relatively taller than the target, so rows are cropped. Height shrinks by
  // scaleY/scaleX, which is below 1, and y centres the kept band. ceil never drops below the exact
  // fraction of rows.
  if (scaleX > scaleY) {
   height = (int) Math.ceil((double) (((float) bitmap.getHeight()) * (scaleY / scaleX)));
   y = (bitmap.getHeight() - height) / 2;
   scaleY = ((float) loadImageOptions.targetHeight) / ((float) height);
   x = 0;
  } else {
   width = (int) Math.ceil((double) (((float) bitmap.getWidth()) * (scaleX / scaleY)));
   x = (bitmap.getWidth() - width) / 2;
   scaleX = ((float) loadImageOptions.targetWidth) / ((float) width);
   y = 0;
  }
  matrix.preScale(scaleX, scaleY);
  return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
 }

 /**
  * Scales the whole source to targetWidth x targetHeight on each axis separately, so the aspect
  * ratio is kept only when the caller's box already matches it, as the isCenterInside branch
  * arranges. With a non-zero bitmapAngle, a rounded rectangle the size of the target becomes the
  * SRC_IN mask. Example: a 200x100 source into 300x150 scales by 1.5 on both axes. Returns the
  * same destBitmap it was given.
  */
 private static Bitmap resizeBitmap(Bitmap bitmap, Bitmap destBitmap, int targetHeight, int targetWidth, LoadImageOptions loadImageOptions) {
  PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, destBitmap, new Integer(targetHeight), new Integer(targetWidth), loadImageOptions}, null, changeQuickRedirect, true, "c9f4dee1189455bed854c48f9f53d247");
  if (proxy != null) {
   return (Bitmap) proxy.result;
  }
  float scaleX = ((float) targetWidth) / ((float) bitmap.getWidth());
  float scaleY = ((float) targetHeight) / ((float) bitmap.getHeight());
  Matrix matrix = new Matrix();
  Canvas canvas = new Canvas(destBitmap);
  Paint paint = new Paint();
  paint.setAntiAlias(true);
  canvas.drawARGB(0, 0, 0, 0);
  paint.setColor(-12434878);
  matrix.postScale(scaleX, scaleY);
  if (loadImageOptions.bitmapAngle != 0.0f) {
   Rect rect = new Rect(0, 0, targetWidth, targetHeight);
   RectF rectF = new RectF(rect);
   float radius = loadImageOptions.bitmapAngle;
   canvas.drawRoundRect(rectF, radius, radius, paint);
   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }
  canvas.drawBitmap(bitmap, matrix, paint);
  return destBitmap;
 }

 /**
  * Copies bitmap into destBitmap with corners rounded by radius pixels. The canvas is cleared, a
  * rounded rectangle the size of the source is drawn as a mask, and SRC_IN keeps source pixels
  * only inside it, so the corners keep the cleared pixels. destBitmap must be at least the source
  * size; the round-corner postprocessor allocates it at exactly that size.
  */
 public static Bitmap toRoundCorner(Bitmap bitmap, Bitmap destBitmap, int radius) {
  PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, destBitmap, new Integer(radius)}, null, changeQuickRedirect, true, "c20544e3cb920f2b3a67cdda271f5e50");
  if (proxy != null) {
   return (Bitmap) proxy.result;
  }
  Canvas canvas = new Canvas(destBitmap);
  Paint paint = new Paint();
  Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
  RectF rectF = new RectF(rect);
  float cornerRadius = (float) radius;
  paint.setAntiAlias(true);
  canvas.drawARGB(0, 0, 0, 0);
  paint.setColor(-12434878);
  canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  canvas.drawBitmap(bitmap, rect, rect, paint);
  return destBitmap;
 }
}
