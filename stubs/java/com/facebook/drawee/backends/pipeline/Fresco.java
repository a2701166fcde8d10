// Replacement for the Fresco image library (not served here): holds the one image pipeline.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static ImagePipeline imagePipeline;

    public static synchronized void initialize(Context context) {
        if (imagePipeline == null) {
            imagePipeline = new ImagePipeline(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /**
     * The config is ignored here, unlike Fresco, which builds its pipeline from it.
     */
    public static synchronized void initialize(Context context, com.facebook.imagepipeline.core.ImagePipelineConfig config) {
        initialize(context);
    }

    public static synchronized boolean hasBeenInitialized() {
        return imagePipeline != null;
    }

    public static synchronized ImagePipeline getImagePipeline() {
        if (imagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized!");
        }
        return imagePipeline;
    }
}
