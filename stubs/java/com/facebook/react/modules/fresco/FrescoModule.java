// Stand-in for the React Native engine (no JavaScript runs): starts the image pipeline pages' images go through.
package com.facebook.react.modules.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoModule {
    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }

    public static void clearMemoryCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
