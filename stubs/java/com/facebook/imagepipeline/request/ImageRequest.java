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

    public Uri getSourceUri() {
        return sourceUri;
    }
}
