/*
 * Gates app startup on a stored privacy-agreement flag. When the flag is set, onCreate launches
 * the next activity, which also saves the flag, finishes and schedules this process to kill
 * itself. Otherwise RocketCn shows the privacy dialog: agreeing kills any process named as the
 * package and its push processes before the same launch, and refusing finishes and kills at once.
 * startMainActivity picks the target: the Messi splash via reflection on bsdk channels when it
 * reports a splash, else the configured main activity, and the demo splash on all other channels.
 * Most methods first ask PatchProxy and skip their body when it returns a result.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class PrivacyLauncherActivity extends Activity {
    /**
     * Delay in milliseconds, 5000 here, between finishing and killing this process, used both in
     * the already-agreed path and in saveAgreementAndExit.
     */
    private static long splashDelayMillis = 5000L;
    /**
     * Target for every channel other than bsdk and bsdkintl.
     */
    private String demoSplashActivityName="com.bytedance.ttgame.rocket.DemoSplashActivity";
    /**
     * Loaded only by reflection; its static hasSplash(Context) decides whether it is launched.
     */
    private String messiSplashActivityName="com.bytedance.ttgame.messi.splash.MessiSplashActivity";

    /**
     * Bound to the main looper, so every delayed kill and relaunch posted here runs on the UI
     * thread.
     */
    private final Handler mainHandler;

    public PrivacyLauncherActivity() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null PatchProxy result replaces the body, so nothing below runs; the same check
        // opens the other methods.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d99f375d834d9859a0de527881476b58") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The window feature is requested before any content is set, and setFlags then hides the
        // status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean isAgreePrivacyProtection = SpUtil.getSharedPreferences("is_agree_privacy_protection", this, false);
        // Agreement already stored: launch straight away; otherwise ask through the RocketCn
        // privacy dialog.
        if (isAgreePrivacyProtection) {
            Log.d("gsdk_privacy", "privacy policy agree");
            this.startMainActivity(this);
            this.finish();
            // startMainActivity has already finished this activity and queued a kill through
            // saveAgreementAndExit, so this is a second kill on the same delay; whichever runs
            // first ends the process.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b06cd80c2eb0e388987637125ed04cf4") != null) {
                        return;
                    }
                    Process.killProcess(Process.myPid());
                }
            }, splashDelayMillis);
        } else {
            // The callback receives a Boolean in both onSuccess and onFailed, but only onSuccess
            // acts on it.
            RocketCn.getInstance().privacyProtection(this, new ICallback() {
                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "22c346ea9b5df8656c5a885cb30b7649") != null) {
                        return;
                    }
                    handlePrivacyResult((Boolean) o);
                }

                @Override
                public void onFailed(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "b25d5960e002ff9c3ce5761ed1a8398f") != null) {
                        return;
                    }
                    ignorePrivacyResult((Boolean) o);
                }

                // true restarts the main process and then launches the target; false finishes and
                // kills this process at once, with no delay.
                public void handlePrivacyResult(Boolean isAgree) {
                    if (PatchProxy.proxy(new Object[]{isAgree}, this, changeQuickRedirect, false, "709c7824bd9d50fad88c632041e14dfc") != null) {
                        return;
                    }
                    Log.d("gsdk_privacy", "privacy protection result:" + isAgree);
                    if (isAgree) {
                        PrivacyLauncherActivity.this.restartMainProcess(PrivacyLauncherActivity.this);
                    } else {
                        PrivacyLauncherActivity.this.finish();
                        Process.killProcess(Process.myPid());
                    }
                }

                // The body is empty, so a failed dialog leaves this activity open and nothing is
                // launched.
                public void ignorePrivacyResult(Boolean isAgree) {
                }
            });
        }

    }

    /**
     * Reads the flag through SpUtil and writes it again into the tt_game preferences with a
     * synchronous commit, so the value is on disk before the delayed kill.
     */
    private void saveAgreementAndExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d92aa0db0455a20d03d694bac95c7863") != null) {
            return;
        }
        boolean isAgreePrivacyProtection = SpUtil.getSharedPreferences("is_agree_privacy_protection", this, false);
        boolean commit = this.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putBoolean("is_agree_privacy_protection", isAgreePrivacyProtection).commit();
        Log.d("gsdk_privacy", "privacy policy result: " + isAgreePrivacyProtection + ",commit result:" + commit);
        this.finish();
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0741da47263f2a479f81c6f7420d22d") != null) {
                    return;
                }
                Process.killProcess(Process.myPid());
            }
        }, splashDelayMillis);
    }

    /**
     * Reached only after the user agrees in the dialog; if a process named exactly as the package
     * is running, it and the push processes are killed and the launch waits 50 ms, otherwise the
     * launch is immediate.
     */
    private void restartMainProcess(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "d7f9d2d5b713d8cec574e0928049c3b3") != null) {
            return;
        }
        int mainProcessPid = this.findMainProcessPid(context);
        if (mainProcessPid != -1) {
            Log.d("gsdk_privacy", "main process exists,pid: " + mainProcessPid);
            Process.killProcess(mainProcessPid);
            this.killPushProcesses(context);
            // The 50 ms delay gives the killed processes time to exit before startMainActivity
            // starts a new one.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "79703c3a947378f2605d461584311fbd") != null) {
                        return;
                    }
                    PrivacyLauncherActivity.this.startMainActivity(context);
                }
            }, 50L);
        } else {
            this.startMainActivity(context);
        }

    }

    /**
     * Chooses the activity class, forwards this activity's data URI and extras to it, starts it,
     * then saves the flag and exits through saveAgreementAndExit.
     */
    private void startMainActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "37643acfee9351dba9fe3b16c5e8c305") != null) {
            return;
        }

        Intent intent = new Intent();
        String activityName="";
        // bsdk channels open the Messi splash if it has one, otherwise the configured main activity
        if(isBsdkChannel()){
            try {
                // Any failure here, such as an absent class, no hasSplash(Context) method or a
                // non-boolean result, lands in the catch and falls back to mainActivityName.
                Class<?> splashClass = Class.forName(messiSplashActivityName);
                Method hasSplash = splashClass.getMethod("hasSplash",Context.class);
                // invoke gets a null receiver, so hasSplash must be static; its result is kept in
                // hashCode.
                boolean hashCode = (boolean) hasSplash.invoke(null,context);
                Log.i("gsdk_privacy", "has splash:"+hashCode);

                if (hashCode){
                    activityName = messiSplashActivityName;
                }else {
                    activityName = ModuleManager.INSTANCE
                            .getService(IMainInternalService.class)
                            .getSdkConfig().mainActivityName;}
            }catch (Exception e){
                e.printStackTrace();
                Log.e("gsdk_privacy", "An exception occurred on startMainActivity.",e);
                activityName = ModuleManager.INSTANCE
                        .getService(IMainInternalService.class)
                        .getSdkConfig().mainActivityName;
            }
        }else {
             activityName = demoSplashActivityName;
        }

        Log.i("gsdk_privacy", "start main activity:"+activityName);

        // setClassName uses this context's package, so the name must be an activity declared by
        // this app or startActivity throws.
        intent.setClassName(context, activityName);
        // Whatever URI and extras opened this launcher reach the target unchanged.
        intent.setData(this.getIntent().getData());
        if (this.getIntent().getExtras() != null) {
            intent.putExtras(this.getIntent().getExtras());
        }

        this.startActivity(intent);
        // Runs after startActivity, so this activity finishes only once the next one has been
        // requested.
        this.saveAgreementAndExit();
    }

    /**
     * Returns the pid of the first running process whose name equals the package name, or -1 when
     * the list is null or nothing matches; for package a.b, process a.b matches but a.b:push does
     * not.
     */
    private int findMainProcessPid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "47e6e244ded2b641143825caa2ead84e");
        if (result != null) {
            return (Integer) result.result;
        } else {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return -1;
            } else {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();

                ActivityManager.RunningAppProcessInfo appProcessInfo;
                // The do-while advances until a name matches, returning -1 if the iterator runs
                // out first.
                do {
                    if (!iterator.hasNext()) {
                        return -1;
                    }

                    appProcessInfo = iterator.next();
                } while (!appProcessInfo.processName.equals(context.getPackageName()));

                return appProcessInfo.pid;
            }
        }
    }

    /**
     * Kills every process named exactly package+":push" or whose name contains
     * package+":pushservice"; for package a.b, a.b:push and a.b:pushservice match, a.b:pushx does
     * not.
     */
    private void killPushProcesses(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2690c83f21b790d74c0e1ef69dcc7646") != null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();

            // The inner do-while skips processes that don't match; the outer loop repeats after
            // each kill until the iterator is exhausted.
            while (true) {
                ActivityManager.RunningAppProcessInfo appProcessInfo;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    appProcessInfo = iterator.next();
                } while (!appProcessInfo.processName.equals(context.getPackageName() + ":push") && !appProcessInfo.processName.contains(context.getPackageName() + ":pushservice"));

                Log.d("gsdk_privacy", "push process name: " + appProcessInfo.processName);
                Process.killProcess(appProcessInfo.pid);
            }
        }

    }


    /**
     * true only when the config's channelOp equals bsdk or bsdkintl; calling equals on the literal
     * makes a null channelOp return false.
     */
    private boolean isBsdkChannel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4be010321cb6ee615d33bf8c6b13d83f");
        if (result != null) {
            return (Boolean) result.result;
        }
        if ("bsdk".equals(ModuleManager.INSTANCE
                .getService(IMainInternalService.class)
                .getSdkConfig().getChannelOp())||
                "bsdkintl".equals(ModuleManager.INSTANCE
                        .getService(IMainInternalService.class)
                        .getSdkConfig().getChannelOp())){
            return true;
        }
        return false;
    }


    /**
     * Passed to every PatchProxy.proxy call in this class along with a per-method key string;
     * nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
