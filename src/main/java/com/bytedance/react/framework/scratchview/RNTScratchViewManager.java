package com.bytedance.react.framework.scratchview;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the view a page shows for a scratch card ("RNTScratchView"): a plain view in this build.
 */
public class RNTScratchViewManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "RNTScratchView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
