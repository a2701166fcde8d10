/*
 * Produces a Bitmap thumbnail for a video file path through a loader chosen once at class load. On
 * API 10 and later the loader decodes a frame with MediaMetadataRetriever and, in the width and
 * height overload, scales it. On older releases it calls ThumbnailUtils.createVideoThumbnail with
 * the path and kind. Both static entry points check PatchProxy first and return its result when it
 * is non-null; otherwise they delegate to the chosen loader.
 */
package com.bytedance.common.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoThumbnailUtils {
    static ThumbnailLoader impl;
    public static ChangeQuickRedirect quickRedirect;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            impl = new RetrieverThumbnailLoader();
        } else {
            impl = new ThumbnailLoader();
        }
    }

    /**
     * The size value reaches the loader, but on API 10 and later the returned frame keeps its
     * decoded dimensions.
     */
    public static Bitmap createThumbnail(String path, int kind, int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(size)}, null, quickRedirect, true, "dc168e22fa829f07cc97812b6406da3e");
        return proxy != null ? (Bitmap) proxy.result : impl.createThumbnail(path, kind, size);
    }

    public static Bitmap createThumbnail(String path, int kind, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(width), new Integer(height)}, null, quickRedirect, true, "f2ec44c0362012f0cf555ddf44ea0b59");
        return proxy != null ? (Bitmap) proxy.result : impl.createThumbnail(path, kind, width, height);
    }

    /**
     * Fallback loader: both overloads return ThumbnailUtils.createVideoThumbnail(path, kind)
     * directly, so the result's dimensions come from that call and not from size, width or height.
     */
    static class ThumbnailLoader {
        public static ChangeQuickRedirect quickRedirect;

        ThumbnailLoader() {
        }

        public Bitmap createThumbnail(String path, int kind, int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(size)}, this, quickRedirect, false, "27049e84cf77a27de4af39f5d5aad2f1");
            return proxy != null ? (Bitmap) proxy.result : ThumbnailUtils.createVideoThumbnail(path, kind);
        }

        public Bitmap createThumbnail(String path, int kind, int width, int height) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(width), new Integer(height)}, this, quickRedirect, false, "fc1f79c287655143d40ec5b0e74c3f1c");
            return proxy != null ? (Bitmap) proxy.result : ThumbnailUtils.createVideoThumbnail(path, kind);
        }
    }

    // Grabs a frame with MediaMetadataRetriever; a failing retriever yields null.
    static class RetrieverThumbnailLoader extends ThumbnailLoader {
        public static ChangeQuickRedirect quickRedirect;

        RetrieverThumbnailLoader() {
        }

        @Override
        public Bitmap createThumbnail(String path, int kind, int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(size)}, this, quickRedirect, false, "83fb833fda3f3fd04b4cac35d2d3a240");
            if (proxy != null) {
                return (Bitmap) proxy.result;
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                mediaMetadataRetriever.setDataSource(path);
                // A negative time asks the retriever for any representative frame instead of one
                // at a set position.
                bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
            } catch (RuntimeException e) {
            } catch (Throwable th) {
                // Errors and other throwables that are not RuntimeExceptions still release the
                // retriever before they propagate; a RuntimeException is swallowed above and
                // leaves bitmap null.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e2) {
                }
                throw th;
            }
            try {
                // Reached after success or after a swallowed RuntimeException; a failure in
                // release itself is ignored, so the frame, if any, is still returned.
                mediaMetadataRetriever.release();
            } catch (Exception e3) {
            }
            if (bitmap == null) {
                return null;
            }
            return bitmap;
        }

        @Override
        public Bitmap createThumbnail(String path, int kind, int width, int height) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(kind), new Integer(width), new Integer(height)}, this, quickRedirect, false, "5b3665c6371a563d42906bdf5afc6c99");
            if (proxy != null) {
                return (Bitmap) proxy.result;
            }
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Bitmap bitmap = null;
            try {
                // Same retrieval and release sequence as the three-argument overload; only the
                // final scaling differs.
                mediaMetadataRetriever.setDataSource(path);
                bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
            } catch (RuntimeException e) {
            } catch (Throwable th) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e2) {
                }
                throw th;
            }
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e3) {
            }
            if (bitmap == null) {
                return null;
            }
            // Scales to exactly width by height with filtering, so the aspect ratio is not kept;
            // for example, a 1920x1080 frame with width 200 and height 200 becomes a stretched
            // 200x200 bitmap.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }
}
