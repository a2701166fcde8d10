package com.bytedance.react.framework.lottie;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the view a page shows for an animation ("LottieAnimationView"): a plain view in this build.
 */
public class LottieAnimationViewManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "LottieAnimationView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
