package com.bytedance.react.framework;

import android.view.View;

import com.facebook.react.BaseReactActivity;

/**
 * The RN page screen the //rnpage and //gmrn routes open: it shows the page named in its intent.
 */
public class GReactNativeActivity extends BaseReactActivity {
    @Override
    public void hideBottomUIMenu() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
