// Replacement for the view pager library of React Native (npm only): makes a plain frame for its pages.
package com.reactnativecommunity.viewpager;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;

public class ReactViewPagerManager extends com.facebook.react.uimanager.SimpleViewManager<FrameLayout> {
    @Override
    public String getName() {
        return "RNCViewPager";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
