// Replacement for the Fresco image library (not served here): the address of an image.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequest fromUri(String uriString) {
        return uriString == null || uriString.length() == 0 ? null : new ImageRequest(Uri.parse(uriString));
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : new ImageRequest(uri);
    }

    public static ImageRequest fromFile(java.io.File file) {
        return file == null ? null : new ImageRequest(Uri.fromFile(file));
    }

    /** How far a fetch may go: the memory cache, the disk cache, or the network. */
    public enum RequestLevel {
        FULL_FETCH, DISK_CACHE, BITMAP_MEMORY_CACHE
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
