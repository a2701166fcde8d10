/*
 * Shows the launch splash once per process: a studio logo fades in and out, then the game logo and
 * edition art fade in, and after 2.6 seconds MainActivity opens with a fade. Because startCount is
 * static, any later creation in the same process skips the splash and goes straight to
 * MainActivity, or to the activity that LifecycleService reports as last paused. A plain thread
 * and a Timer keep the timing, and each hands its view work to the main thread through
 * runOnUiThread.
 */
package com.elderex.p6cloudgame.activity;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.service.DialogManagerService;
import com.elderex.p6cloudgame.service.DynamicImgService;
import com.elderex.p6cloudgame.service.LifecycleService;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.NavigationBarUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {
    private static String Log_TAG = TagUtil.buildTag(SplashActivity.class.getSimpleName());

    /**
     * Counts creations of this activity in the process; only the first one shows the splash.
     */
    private static int startCount = 0;
    private ImageView gameLogo;
    private ImageView editionInfo;
    private ImageView studioLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogManagerService.onCreateActivity(this);

        LogUtil.i(Log_TAG, "startCount: " + startCount);

        // Pre-increment: the first creation makes it 1 and falls through, while a second goes from
        // 1 to 2 and redirects.
        if (++startCount > 1) {
            Class lastPauseActivity = LifecycleService.GetLastPauseActivity();

            // Going back to the splash would only repeat this redirect, so that case and a null
            // class both open MainActivity.
            if(lastPauseActivity == null || lastPauseActivity == SplashActivity.class) {
                LogUtil.i(Log_TAG, "LastActivity is null, jump to main activity");
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            } else {
                LogUtil.i(Log_TAG, "LastActivity is not null, jump to LastActivity, " + lastPauseActivity.getName());
                Intent nextIntent = new Intent(getApplicationContext(), lastPauseActivity);
                // With CLEAR_TOP, if the target already sits in the task, the activities above it
                // are closed rather than a second copy being stacked on top.
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextIntent);
            }
            // A redirecting instance never sets a content view and closes right after starting its
            // target.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        initViews();
        showLogo();
        
        NavigationBarUtil.hideNavigationBar(getWindow());
        DynamicImgService.UpdateMainBgImg(this);

        // Timeline: the studio fade-in runs from 0 to 600 ms, its fade-out from 1200 to 1600 ms
        // and the game art fade from 1600 to 2200 ms, so the 2600 ms wait leaves the finished
        // logos up for 400 ms.
        new Thread() {
            public void run() {
                try {
                    //闪屏页等待2.6秒
                    sleep(2600);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Back or a recreation during the wait has closed this splash, so it
                            // opens nothing.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            // 淡出淡入效果
                            SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            finish();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initViews() {
        gameLogo = findViewById(R.id.id_image_healthy_text);
        editionInfo = findViewById(R.id.id_image_edition_info);
        studioLogo = findViewById(R.id.id_img_studio_logo);
    }

    private void showLogo() {
        // The casts require the layout to give these image views TransitionDrawables;
        // startTransition(600) fades from the first layer to the second over 600 ms.
        final TransitionDrawable studioTrans = (TransitionDrawable) studioLogo.getDrawable();
        studioTrans.startTransition(600);
        
        // One Timer serves both steps: the first task fires at 1200 ms and schedules the second
        // 400 ms later, matching the 400 ms reverse fade.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // 消除工作室logo
                        studioTrans.reverseTransition(400);
                    }
                });

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //展示六生logo
                                studioLogo.setVisibility(View.GONE);
                                gameLogo.setVisibility(View.VISIBLE);
                                editionInfo.setVisibility(View.VISIBLE);
                                ((TransitionDrawable) gameLogo.getDrawable()).startTransition(600);
                                ((TransitionDrawable) editionInfo.getDrawable()).startTransition(600);
                            }
                        });
                    }
                }, 400);
            }
        }, 1200);
    }

    @Override
    protected void onDestroy() {
        DialogManagerService.onDestroyActivity(this);
        super.onDestroy();
    }
}
