package com.bytedance.ttgame.sdk.module.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's panel activities. The panel keeps the orientation the game is configured with
 * ("sensorLandscape" or "sensorPortrait"); any other value leaves the system's choice.
 */
public abstract class BaseGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String orientation = provideScreenOrientation();
        if ("sensorLandscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if ("sensorPortrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

    /** The orientation the panel shows in. */
    protected String provideScreenOrientation() {
        return null;
    }

    /** The id of the panel's root view. */
    public abstract int getRootResId();
}
