/*
 * Shows a static failure screen: it inflates the web-failure layout and sets a white status bar,
 * with no further logic or result handling.
 */
package com.ss.android.bytedcert.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.ScreenUtils;

public class WebFailedActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.byted_activity_webfailed);
        ScreenUtils.setStatusBarColor(this, Color.WHITE);
    }

}
