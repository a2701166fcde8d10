package com.elderex.p6cloudgame.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.elderex.p6cloudgame.utils.NavigationBarUtil;

/**
 * Base of the client's screens (splash, main, game, account centre): full screen with no title
 * bar and the navigation bar hidden, and fragment support for the upgrade page.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            NavigationBarUtil.hideNavigationBar(getWindow());
        }
    }
}
