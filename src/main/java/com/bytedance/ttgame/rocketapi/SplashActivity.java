/*
 * Runs a splash screen that plays a channel splash image and up to three global splash images in
 * order, with fades between them, and then starts the game's launch or main activity. onCreate
 * schedules the images through showSplash, and onResume posts onSplashStop after the total time
 * from splashLength. onPause, onStop and onDestroy cancel that pending stop. A static flag makes
 * later instances skip the splash and forward at once. Below API 28 the class finds a main-thread
 * message optimizer by reflection and calls its start method with 0 when forwarding and 1 when
 * pausing.
 */
package com.bytedance.ttgame.rocketapi;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.ttgame.main.internal.CoreDataModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SplashActivity extends Activity {

    private static final String TAG = "GSDK_SPLASH";

    /**
     * These names are looked up as drawable resources in order, and the lookup stops at the first
     * missing one, so the images must be numbered without gaps.
     */
    private static final String[] GLOBAL_SPLASH_NAME = new String[]{
            "g_global_splash_icon1",
            "g_global_splash_icon2",
            "g_global_splash_icon3"
    };
    /**
     * Length of each fade in milliseconds; a hide starts this long before its image's slot ends.
     */
    private static final int FADE_DURATION = 500;
    /**
     * Static, so it lasts beyond this instance for the life of the process; once onSplashStop sets
     * it, onCreate skips showSplash and onResume forwards straight away.
     */
    private static boolean splashShown = false;
    private Handler handler;
    private Runnable runnable;

    private CoreDataModel mCoreDataModel;
    private Method mainMsgOptStartMethod = null;
    private Object mainThreadOptObj = null;

    private int playingDrawIndex = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handlingNotchWindow();
        mCoreDataModel = CoreDataModel.getInstance(this);
        // When splashLength is zero no content view is set, and onResume forwards immediately.
        if (splashLength() > 0 && !splashShown) {
            showSplash();
        }
        // The same Runnable instance is posted in onResume and removed in the lifecycle callbacks,
        // so it must be created once here.
        runnable = this::onSplashStop;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            getMainMsgOptMethod();
        }
    }

    private void handlingNotchWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // Hides the status and navigation bars and lays the content out behind them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void showSplash() {
        // Set splash view
        setContentView(R.layout.activity_splash);
        // Prepare drawable
        LinkedHashMap<Drawable, Integer> drawableMap = new LinkedHashMap<>();
        final ImageView imageView = findViewById(R.id.img_splash);

        // Prepare splash for channel
        if (mCoreDataModel.hasSplash && mCoreDataModel.splashLength > 0) {
            drawableMap.put(getResources().getDrawable(R.drawable.splash_icon), mCoreDataModel.splashLength);
            Log.d(TAG, "Anim for channel splash: " + mCoreDataModel.splashLength + " ms");
        }

        // Prepare splash for global
        if (mCoreDataModel.globalSplashInterval > 0) {
            List<Drawable> globalSplash = new ArrayList<>();
            for (int i = 0; i < GLOBAL_SPLASH_NAME.length; ++i) {
                int fileId = getResources().getIdentifier(
                        GLOBAL_SPLASH_NAME[i], "drawable", getPackageName());
                if (fileId == 0) {
                    // Identifier 0 means there are no more global splash images left.
                    break;
                }
                Drawable drawable = getResources().getDrawable(fileId);
                globalSplash.add(drawable);
            }
            if (globalSplash.size() > 0) {
                // Integer division, so a remainder is dropped: an interval of 3000 with two images
                // gives 1500 ms each, and an interval of 1000 with three images gives 333 ms each.
                int oneGlobalSplashLength = mCoreDataModel.globalSplashInterval / globalSplash.size();
                for (Drawable drawable : globalSplash) {
                    drawableMap.put(drawable, oneGlobalSplashLength);
                }
                Log.d(TAG, "Anim for global splash, count: " + globalSplash.size() + ", duration: "
                        + oneGlobalSplashLength + " ms");
            }
        }

        playingDrawIndex = 0;
        // Running start offset: the sum of the durations of all earlier images.
        int passed = 0;

        // Plays all drawables, and fade in/out
        for (Map.Entry<Drawable, Integer> entry : drawableMap.entrySet()) {
            final Drawable drawable = entry.getKey();
            final int showDuration = entry.getValue();
            // Example: a channel image of 2000 ms and two global images of 1500 ms start at 0,
            // 2000 and 3500 ms.
            final int delay = passed;
            final int fIndex = playingDrawIndex;

            // Run show drawable at specific index
            handler.postDelayed(() -> {
                Log.d(TAG, "Begin show image at index: " + fIndex);
                // Later images start transparent and fade in while the previous image has just
                // finished fading out.
                if (fIndex > 0) {
                    imageView.setAlpha(0f);
                    fadeIn(imageView);
                } else {
                    // The first image is shown without fade-in
                    imageView.setAlpha(1f);
                }
                imageView.setImageDrawable(drawable);
            }, delay);

            // Run hide drawable at specific index
            if (playingDrawIndex < drawableMap.size() - 1) {
                // Do not hide last index
                handler.postDelayed(() -> {
                    // Posted at delay + showDuration - FADE_DURATION, for example 0 + 2000 - 500 =
                    // 1500 ms, so the fade-out ends when the next image's show callback runs at
                    // 2000 ms.
                    Log.d(TAG, "Begin hide image at index: " + fIndex);
                    imageView.setAlpha(1f);
                    fadeOut(imageView);
                }, delay + showDuration - FADE_DURATION);
            }

            // Update background at first index
            if (playingDrawIndex == 0) {
                // Switch the window background to white after one fade duration
                handler.postDelayed(() -> {
                    getWindow().setBackgroundDrawable(new ColorDrawable(
                            getResources().getColor(android.R.color.white)));
                }, FADE_DURATION);
            }

            // Each lambda above captured its own copy in fIndex, so changing the field here
            // doesn't affect them.
            playingDrawIndex++;
            passed += showDuration;
        }
    }

    private void fadeIn(ImageView imageView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView,"alpha",0f, 1f);
        objectAnimator.setDuration(FADE_DURATION);
        objectAnimator.start();
    }

    private void fadeOut(ImageView imageView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView,"alpha",1f, 0f);
        objectAnimator.setDuration(FADE_DURATION);
        objectAnimator.start();
    }

    /**
     * Runs either from the posted runnable after the splash length or directly from onResume. The
     * target class comes from the RocketCn component's core data, not from mCoreDataModel:
     * launchActivityName is used unless it is empty, and mainActivityName otherwise. The incoming
     * data URI and extras are copied so the target receives the same launch input.
     */
    protected void onSplashStop() {
        Intent intent = new Intent();
        CoreDataModel coreData = RocketCn.getInstance().getComponent(IRocketCnApi.class).getCoreData();
        String className = TextUtils.isEmpty(coreData.launchActivityName)
                ? coreData.mainActivityName : coreData.launchActivityName;
        intent.setClassName(this, className);
        intent.setData(this.getIntent().getData());
        if (this.getIntent().getExtras() != null) {
            intent.putExtras(this.getIntent().getExtras());
        }
        this.startActivity(intent);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mainMsgOptStart(0);
        }
        finish();
        // Set after finish, so any SplashActivity created later in this process skips the splash.
        splashShown = true;
    }

    /**
     * Must match the total playback time of showSplash. The global interval counts only if the
     * first global image exists, because showSplash plays no global images otherwise. Example:
     * 2000 + 3000 = 5000 ms. Rounding in showSplash can make playback a few milliseconds shorter
     * than this value.
     */
    private int splashLength() {
        int length = 0;
        if (mCoreDataModel.hasSplash && mCoreDataModel.splashLength > 0) {
            length += mCoreDataModel.splashLength;
        }
        if (mCoreDataModel.globalSplashInterval > 0) {
            int fileId = this.getResources().getIdentifier(
                    GLOBAL_SPLASH_NAME[0], "drawable", this.getPackageName());
            if (fileId != 0) {
                length += mCoreDataModel.globalSplashInterval;
            }
        }
        return length;
    }

    /**
     * Any failure is only logged. If getInstance or the start lookup fails, mainMsgOptStartMethod
     * stays null and mainMsgOptStart does nothing.
     */
    private void getMainMsgOptMethod() {
        try {
            Class<?> mainThreadMsgOptCls = Class.forName(
                    "com.bytedance.ttgame.main.internal.init.MainThreadMessageOptimizer");
            Method method = mainThreadMsgOptCls.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            mainThreadOptObj = method.invoke(null);
            mainMsgOptStartMethod = mainThreadMsgOptCls.getDeclaredMethod("start", int.class);
            mainMsgOptStartMethod.setAccessible(true);
        } catch (Throwable e) {
            Log.e(TAG, "getMainMsgOptMethod failed, " + e);
        }
    }

    /**
     * @param type type: startup(0), onPause(1)
     */
    private void mainMsgOptStart(int type) {
        try {
            // Null when the reflective lookup failed or when running on API 28 or later, where it
            // is never attempted.
            if (mainMsgOptStartMethod != null) {
                mainMsgOptStartMethod.invoke(mainThreadOptObj, type);
            }
        } catch (Throwable e) {
            Log.e(TAG, "mainMsgOptStart failed, " + type + ", " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so after a pause the stop is posted again with the full
        // length.
        int length = splashLength();
        if (length > 0 && !splashShown) {
            handler.postDelayed(runnable, length);
        } else {
            // Covers both a splash that was already shown and a splash with nothing to show.
            onSplashStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes only the stop runnable; the image show and hide callbacks posted in showSplash
        // stay queued.
        handler.removeCallbacks(runnable);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mainMsgOptStart(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the stop here as well as in onPause, so no forward fires while the activity is
        // not visible.
        handler.removeCallbacks(runnable);
    }
}
