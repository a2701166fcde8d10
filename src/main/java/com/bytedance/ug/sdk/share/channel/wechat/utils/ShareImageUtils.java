/*
 * Turns a share's image into JPEG or compressed thumbnail bytes and delivers them through an
 * ImageDataCallback. loadImageBytes picks the thumbnail flag from the share mode and hands off to
 * loadImageBytesOpt. That method takes the image from the content's bitmap, from a network URL
 * loaded asynchronously through ShareConfig, or from a local file. Local small thumbnails go
 * through decodeScaledBitmap, which subsamples and scales the file to cover the target box and
 * applies EXIF rotation, and then through decodeSquareThumbnail, which crops the centre square.
 * Every method first asks the Robust PatchProxy hook and returns the patch's result when one is
 * supplied.
 */
package com.bytedance.ug.sdk.share.channel.wechat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.utils.BitmapUtils;
import com.bytedance.ug.sdk.share.impl.utils.DialogDelayer;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ShareImageUtils {

    /**
     * Robust patch hook consulted by each PatchProxy.proxy call in this class; a non-null proxy
     * result short-circuits the method.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Quality, on the 0 to 100 scale of Bitmap.compress, for every JPEG encoded here.
     */
    public static final int JPEG_QUALITY = 85;

    /**
     * Side in pixels of the square thumbnail decoded from local files when thumbnail is true and
     * large is false.
     */
    public static final int THUMBNAIL_SIZE = 114;
    /**
     * Limit handed to BitmapUtils.compressBitmap for the small thumbnail variant.
     */
    private static final int SMALL_SIZE = 32;
    /**
     * Limit handed to BitmapUtils.compressBitmap for the large thumbnail variant.
     */
    private static final int LARGE_SIZE = 128;

    /**
     * 加载分享内容的图片数据，组件分享模式下不生成缩略图
     *
     * @param shareContent 分享内容
     * @param callback     获得图片数据的回调
     */
    public static void loadImageBytes(final ShareContent2 shareContent, final ImageDataCallback callback) {
        // A non-null proxy result means a patch handled the call, so the original body is skipped.
        if (PatchProxy.proxy(new Object[]{shareContent, callback}, null, redirect, true,
                "7bd9f281c012aa6762baa7474bcc4b0c") != null) {
            return;
        }
        // Component share modes get full JPEG bytes for network and local images; every other mode
        // gets a thumbnail.
        final boolean thumbnail = shareContent.getShareMode() == ShareMode.SHARE_WITH_COMPONENT ||
                shareContent.getShareMode() == ShareMode.SHARE_WITH_COMPONET_OPTIMIZE ? false : true;
        // The large limit is never chosen from here, so thumbnails use SMALL_SIZE or the 114-pixel
        // square.
        final boolean large = false;
        loadImageBytesOpt(shareContent, callback, thumbnail, large);
    }

    /**
     * 加载图片数据；
     * 图片路径为空时，使用分享内容中的位图
     *
     * @param shareContent 分享内容
     * @param callback     回调
     * @param thumbnail    是否加载小图
     * @param large        缩略图是加载大图还是小图,true:大图，false:小图
     */
    public static void loadImageBytesOpt(final ShareContent2 shareContent, final ImageDataCallback callback, final
    boolean thumbnail, final boolean large) {
        if (PatchProxy.proxy(new Object[]{shareContent, callback, new Byte(thumbnail ? (byte) 1 : (byte) 0),
                new Byte(large ? (byte) 1 : (byte) 0)}, null, redirect, true,
                "509c6b2efc0c948e65da9627cb4c4c57") != null) {
            return;
        }
        // Without a callback there is nowhere to deliver a result, so nothing is loaded.
        if (callback == null) {
            return;
        }
        // From here on failure is reported to the callback as null bytes.
        if (shareContent == null) {
            callback.onImageBytes(null);
            return;
        }

        String imagePath = shareContent.getImageUrl();

        // With no URL the content's in-memory bitmap is used and always passed through
        // compressThumbnail, whatever thumbnail says; it is not recycled here.
        if (TextUtils.isEmpty(imagePath)) {
            if (shareContent.getBitmap() != null) {
                callback.onImageBytes(compressThumbnail(shareContent.getBitmap(), large));
            } else {
                callback.onImageBytes(null);
            }
            return;
        }
        // Network images load asynchronously: the callback fires later from ShareConfig's
        // BitmapCallback, and a dialog scheduled by DialogDelayer covers the wait.
        if (PathUtils.isNetworkUrl(imagePath)) {
            DialogDelayer.showDialogDelayed(shareContent);
            ShareConfig.getInstance().loadImage(imagePath, new BitmapCallback() {
                // Robust patch hook for this anonymous callback's own methods.
                public static ChangeQuickRedirect redirect;

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, redirect, false,
                            "372a456d7ef5e2b61e07a253fc913312") != null) {
                        return;
                    }
                    // The dialog is dismissed before any result is delivered, in both the loaded
                    // and the failed callback.
                    DialogDelayer.dismissDialog();

                    // A recycled bitmap has no pixels to compress, so it is treated like a failed
                    // load.
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (callback != null) {
                            callback.onImageBytes(null);
                        }
                    } else {
                        if (callback != null) {
                            // true compresses under the SMALL_SIZE or LARGE_SIZE limit; false
                            // encodes the whole bitmap as JPEG at quality 85.
                            if (thumbnail) {
                                callback.onImageBytes(compressThumbnail(bitmap, large));
                            } else {
                                callback.onImageBytes(compressBitmapToJpeg(bitmap));
                            }
                        }
                    }
                }

                @Override
                public void onBitmapFailed() {
                    if (PatchProxy.proxy(new Object[0], this, redirect, false,
                            "ab8fefcc8f7fd52e95e651091bee399b") != null) {
                        return;
                    }
                    DialogDelayer.dismissDialog();
                    if (callback != null) {
                        callback.onImageBytes(null);
                    }
                }
            });
            return;
        }

        //本地图片
        File file = new File(imagePath);

        // Stays null when the file is missing or cannot be decoded, which ends in a null callback
        // below.
        Bitmap bitmap = null;
        if (file.exists()) {
            if (thumbnail) {
                // Large thumbnails decode the whole file and go through compressThumbnail with
                // LARGE_SIZE, skipping the square crop and the JPEG step below; the decoded bitmap
                // is recycled once its bytes exist.
                if (large && callback != null) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    callback.onImageBytes(compressThumbnail(bitmap, true));
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }
                // Small thumbnails become a 114 by 114 centre crop that is then encoded as JPEG
                // below, not through compressThumbnail.
                bitmap = ShareImageUtils.decodeSquareThumbnail(file.getAbsolutePath(), THUMBNAIL_SIZE, THUMBNAIL_SIZE,
                        true);
            } else {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }

        // If encoding throws, the error is reported and no bytes are delivered from this path; the
        // stream is closed and the bitmap, decoded here, is recycled either way.
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
                callback.onImageBytes(baos.toByteArray());
            } catch (Exception e) {
                ShareLogger.reportError(e);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        ShareLogger.error(e.toString());
                    }
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } else {
            callback.onImageBytes(null);
        }
    }

    /**
     * Returns the centre square of the file's image after decodeScaledBitmap has scaled it to
     * cover width by height, or null when decoding or cropping fails. With a 114 by 114 box and a
     * 4000 by 3000 photo the scaled bitmap is 152 by 114, so the side is 114 and the crop starts
     * at x = 19, y = 0.
     */
    public static Bitmap decodeSquareThumbnail(final String path, final float width, final float height, boolean precise) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Float(width), new Float(height),
                new Byte(precise ? (byte) 1 : (byte) 0)}, null, redirect, true, "4810f0f6d6df34ab4abbba6070d98c60");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        // fill is false, so a larger source is scaled to cover the box and its shorter edge ends
        // at the box size.
        Bitmap oldBitmap = decodeScaledBitmap(path, width, height, false, precise);
        if (oldBitmap == null) {
            return null;
        }

        int sideLength = 0;

        if (oldBitmap.getHeight() > oldBitmap.getWidth()) {
            sideLength = oldBitmap.getWidth();
        } else {
            sideLength = oldBitmap.getHeight();
        }
        Bitmap squareBitmap;
        try {
            squareBitmap = Bitmap.createBitmap(oldBitmap, (oldBitmap.getWidth() - sideLength) / 2, (oldBitmap
                    .getHeight() - sideLength) / 2, sideLength, sideLength);
        } catch (OutOfMemoryError ignored) {
            return null;
        }

        return squareBitmap;
    }

    /**
     * Get the bitmap according to the original and target image width/height
     *
     * @param path    the original image path
     * @param width   target image width
     * @param height  target image height
     * @param fill    true: scale a larger image down to fit inside the target size,
     *                false: scale a larger image down to cover the target size
     * @param precise add 0.5 to the target size when scaling so the image comes out a little larger,
     *                which improves precision
     * @return Bitmap
     */
    private static Bitmap decodeScaledBitmap(final String path, final float width, final float height, boolean
            fill, boolean precise) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Float(width), new Float(height),
                new Byte(fill ? (byte) 1 : (byte) 0), new Byte(precise ? (byte) 1 : (byte) 0)}, null, redirect,
                true, "c862690e66cf7d85cf170ce5fdeb8fcc");
        if (proxyResult != null) {
            return (Bitmap) proxyResult.result;
        }
        // The first pass reads only the dimensions into options and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // Non-positive bounds mean the file could not be read as an image.
        if (actualHeight <= 0 || actualWidth <= 0) {
            return null;
        }

        int desiredWidth;
        int desiredHeight;

        float actualRatio = actualWidth / (float) actualHeight;
        float desiredRatio = width / height;

        // Fill keeps the whole image inside the box; the else branch makes it cover the box. With
        // a 114 by 114 box and a 4000 by 3000 source, fill gives 114 by 85 and cover gives 152 by
        // 114.
        if (fill) {
            if (actualHeight > height || actualWidth > width) {
                if (actualRatio < desiredRatio) {
                    desiredWidth = (int) (height / actualHeight * actualWidth);
                    desiredHeight = (int) height;
                } else if (actualRatio > desiredRatio) {
                    desiredWidth = (int) width;
                    desiredHeight = (int) (width / actualWidth * actualHeight);
                } else {
                    desiredWidth = (int) width;
                    desiredHeight = (int) height;
                }
            } else {
                // Images no larger than the box in either dimension keep their own size, so
                // nothing is upscaled.
                desiredWidth = actualWidth;
                desiredHeight = actualHeight;
            }
        } else {
            if (actualHeight > height || actualWidth > width) {
                if (actualRatio < desiredRatio) {
                    desiredWidth = (int) width;
                    desiredHeight = (int) (width / actualWidth * actualHeight);
                } else if (actualRatio > desiredRatio) {
                    desiredWidth = (int) (height / actualHeight * actualWidth);
                    desiredHeight = (int) height;
                } else {
                    desiredWidth = (int) width;
                    desiredHeight = (int) height;
                }
            } else {
                desiredWidth = actualWidth;
                desiredHeight = actualHeight;
            }
        }

        // Truncation can reach zero for extreme aspect ratios, e.g. fill with a 10000 by 50 source
        // in a 114 by 114 box gives height (int) 0.57 = 0.
        if (desiredHeight <= 0 || desiredWidth <= 0) {
            return null;
        }

        // The second pass decodes real pixels, subsampled so the decode stays near the desired
        // size instead of full resolution.
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        Bitmap b = null;
        try {
            // An allocation failure while decoding returns null.
            b = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        // the bounds may decode while the pixels cannot
        if (b == null) {
            return null;
        }

        float scalePx = 0;
        float scalePy = 0;

        float px = 0;
        float py = 0;

        // After the real decode, options.outWidth and outHeight hold the subsampled size, so these
        // scales map it onto the desired size; precise adds half a pixel, e.g. a decoded width of
        // 250 and desired width of 152 gives 152.5 / 250 = 0.61.
        if (precise) {
            scalePx = (desiredWidth + 0.5f) / options.outWidth;
            scalePy = (desiredHeight + 0.5f) / options.outHeight;

            px = desiredWidth / 2f;
            py = desiredHeight / 2f;
        } else {
            scalePx = desiredWidth / (float) options.outWidth;
            scalePy = desiredHeight / (float) options.outHeight;

            px = desiredWidth / 2f;
            py = desiredHeight / 2f;
        }


        Matrix m = new Matrix();
        // Scaling about the canvas centre (px, py) keeps the drawn image centred while it shrinks
        // or grows.
        m.setScale(scalePx, scalePy, px, py);

        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(m);

        // Drawing b with its centre at (px, py) lets the centred scale stretch it to span 0 to
        // desiredWidth and 0 to desiredHeight.
        canvas.drawBitmap(b, px - b.getWidth() / 2, py - b.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The pixels now live in result, so the intermediate decode is freed.
        b.recycle();

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);

            // EXIF orientation values 6, 3 and 8 mark images that need 90, 180 and 270 degrees of
            // clockwise rotation to display upright; other values leave the matrix as identity. A
            // 90 or 270 degree turn swaps width and height.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            Bitmap rotateBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix,
                    true);
            result = rotateBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Encodes the whole bitmap as JPEG at JPEG_QUALITY; returns null for a null bitmap or when
     * encoding throws, and leaves recycling to the caller.
     */
    private static byte[] compressBitmapToJpeg(final Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, redirect, true,
                "32c812448516cf46b152700d5f72f198");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
                return baos.toByteArray();
            } catch (Exception e) {
                ShareLogger.reportError(e);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        ShareLogger.error(e.toString());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks an integer subsampling factor: first the smaller of the rounded source-to-request
     * ratios, then raised until the subsampled pixel count is at most twice the requested area.
     * For 4000 by 3000 against 152 by 114, round(26.3) = 26 on both axes, and 12,000,000 / 676 ≈
     * 17,751 is under the cap of 34,656, so 26 is returned.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int
            reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth),
                new Integer(reqHeight)}, null, redirect, true, "b9ccbdf8dab0009c116de18dd5e2ef98");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A source within the requested size keeps factor 1, and its pixel count is already under
        // the cap.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * 压缩缩略图
     *
     * @param bitmap   待压缩图片
     * @param useLarge 是否使用大图的大小限制（128），否则使用小图的大小限制（32）
     */
    public static byte[] compressThumbnail(final Bitmap bitmap, boolean useLarge) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Byte(useLarge ? (byte) 1 : (byte) 0)},
                null, redirect, true, "fe4c3fccdd1b2e461318741af524706f");
        if (proxyResult != null) {
            return (byte[]) proxyResult.result;
        }
        // Only the size limit differs between the two variants; the encoding itself is left to
        // BitmapUtils.compressBitmap.
        if (useLarge) {
            return BitmapUtils.compressBitmap(bitmap, LARGE_SIZE);
        }
        return BitmapUtils.compressBitmap(bitmap, SMALL_SIZE);
    }
}
