// Replacement for the Fresco image library (not served here): fetches images (http(s) through OkHttp, file://) into a disk
// cache folder, and decodes them into a bitmap memory cache.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImagePipeline {
    private final File diskCache;
    /**
     * Holds at most 16 bitmaps counted by entry, unlike Fresco, whose bitmap memory cache is
     * bounded by bytes.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(16);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public ImagePipeline(Context context) {
        diskCache = new File(context.getCacheDir(), "image_cache");
    }

    public DataSource<Void> prefetchToDiskCache(final ImageRequest request, Object callerContext) {
        final DataSource<Void> source = new DataSource<>();
        executor.execute(() -> {
            try {
                cacheFile(request);
                source.setResult(null);
            } catch (IOException | RuntimeException e) {
                source.setFailure(e);
            }
        });
        return source;
    }

    public DataSource<Void> prefetchToBitmapCache(final ImageRequest request, Object callerContext) {
        final DataSource<Void> source = new DataSource<>();
        executor.execute(() -> {
            try {
                File file = cacheFile(request);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) {
                    throw new IOException("not an image: " + request.getSourceUri());
                }
                memoryCache.put(key(request.getSourceUri()), bitmap);
                source.setResult(null);
            } catch (IOException | RuntimeException e) {
                source.setFailure(e);
            }
        });
        return source;
    }

    /** Fetches and decodes the image; the result is its bitmap. */
    public DataSource<Bitmap> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        final DataSource<Bitmap> source = new DataSource<>();
        executor.execute(() -> {
            try {
                Bitmap bitmap = request == null ? null : memoryCache.get(key(request.getSourceUri()));
                if (bitmap == null) {
                    File file = cacheFile(request);
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        throw new IOException("not an image: " + request.getSourceUri());
                    }
                    memoryCache.put(key(request.getSourceUri()), bitmap);
                }
                source.setResult(bitmap);
            } catch (IOException | RuntimeException e) {
                source.setFailure(e);
            }
        });
        return source;
    }

    public boolean isInBitmapMemoryCache(Uri uri) {
        return memoryCache.get(key(uri)) != null;
    }

    public boolean isInDiskCacheSync(Uri uri) {
        return new File(diskCache, key(uri)).isFile();
    }

    public void clearMemoryCaches() {
        memoryCache.evictAll();
    }

    private File cacheFile(ImageRequest request) throws IOException {
        if (request == null) {
            throw new IOException("no image request");
        }
        Uri uri = request.getSourceUri();
        File target = new File(diskCache, key(uri));
        if (target.isFile()) {
            return target;
        }
        if (!diskCache.isDirectory() && !diskCache.mkdirs()) {
            throw new IOException("cannot create " + diskCache);
        }
        File part = new File(diskCache, target.getName() + ".part");
        // Only file URIs are read locally; any other scheme, such as content or asset, goes to
        // OkHttp, which rejects it, unlike Fresco, which loads those locally.
        if ("file".equals(uri.getScheme())) {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                copy(in, part);
            }
        } else {
            try (Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                copy(response.body().byteStream(), part);
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot store " + target);
        }
        return target;
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static String key(Uri uri) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(uri.toString().getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(uri.toString().hashCode());
        }
    }
}
