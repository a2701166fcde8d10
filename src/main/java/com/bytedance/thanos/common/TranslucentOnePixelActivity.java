/*
 * Restarts the whole app through a full-screen translucent activity started in a new task.
 * launchForRestartApp puts the restart action code into the intent. onCreate or onNewIntent hands
 * it to handleIntent, which runs restartApplication for that code and exits the process for any
 * other or missing value. restartApplication stops the app's services, then on a main-thread
 * timeline kills the other processes, starts the launcher activity, finishes activities and
 * services, and finally kills its own process, reporting each step through MonitorReporter.
 */
package com.bytedance.thanos.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.notchcompat.NotchCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 用于重启应用的透明单像素页面
 */
public class TranslucentOnePixelActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "TranslucentOnePixel.TAG";

    private final static String EXTRA_ACTION = "extra_action";

    /**
     * Works from any Context because FLAG_ACTIVITY_NEW_TASK is set; a failed start is only logged
     * and reported, never rethrown.
     */
    public static void launchForRestartApp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a5207b877312ef3039bd98cad8cc9207") != null) {
            return;
        }
        Intent intent = new Intent(context, TranslucentOnePixelActivity.class);
        intent.putExtra(EXTRA_ACTION, RestartActionHolder.restartAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils2.debug(TAG, "TranslucentOnePixelActivity.launchForRestartApp executed: " + intent);
        try {
            context.startActivity(intent);
            MonitorReporter.reportRestartApp("launch_for_restart_app_start_activity_success", null);
        } catch (Throwable throwable) {
            LogUtils2.debug(TAG, "launch TranslucentOnePixelActivity failed: " + throwable);
            MonitorReporter.reportRestartApp("launch_for_restart_app_start_activity_fail", throwable.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "85cfc0b2f6440dc8871ab0cbc5db6fa9") != null) {
            return;
        }
        super.onNewIntent(intent);
        // A restart request that reaches an existing instance is handled the same way as a fresh
        // launch.
        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7226a662d134e7fa9c1bb0a2b8f57ad5") != null) {
            return;
        }
        //----------- 全面屏适配 【start】--------------
        NotchCompat.getInstance().adaptNotch(this);
        //----------- 全面屏适配 【end】----------------
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_translucent_one_pixel);
        // A non-null saved state means the activity is being recreated, not launched for a
        // restart, so the process exits instead of restarting again.
        if (savedInstanceState != null) {
            //从保存的状态恢复时直接退出当前进程
            ProcessUtils2.exitCurrentProcess();
            return;
        } else {
            handleIntent(getIntent());
        }

    }

    private void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e63ef72d375ec74094f3368c8380889b") != null) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "a7920d8c396f197dd9708891f35cbd4e") != null) {
            return;
        }
        if (intent == null) {
            LogUtils2.verbose("handleIntent intent == null");
            return;
        }
        // -1 is the default for a missing extra, so an intent without the action exits the process
        // at the check below; only restartAction, which is 0, reaches restartApplication.
        int action = intent.getIntExtra(EXTRA_ACTION, -1);
        LogUtils2.debug(TAG, "TranslucentOnePixelActivity onCreate: action: " + action);

        if (action < 0) {
            ProcessUtils2.exitCurrentProcess();
            return;
        }

        switch (action) {
            //App应用自动重启
            case RestartActionHolder.restartAction:
                restartApplication();
                break;
            default:
                ProcessUtils2.exitCurrentProcess();
                break;
        }
    }

    @Override
    protected void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b9e424067f0ca56300b757ba89a2fb3e") != null) {
            return;
        }
        super.onStop();
        LogUtils2.debug("TranslucentOnePixelActivity came to background");
    }


    /**
     * 重启App
     */
    private void restartApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9f190dc237835117b4c16da16dd2e2c2") != null) {
            return;
        }
        MonitorReporter.reportRestartApp("killer_restart_application_invoked", null);
        // Every step posts to the main looper with a delay measured from this call: 500, 700, 1500
        // and 2000 ms. They run in that order unless the main thread stays blocked across a gap.
        final Handler handler = new Handler(Looper.getMainLooper());

        // 1.关闭服务
        ProcessUtils2.stopOwnServices(getApplicationContext());
        // 2.kill其他进程
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "34e9d20b491fb4738e5686f16f8e8d34") != null) {
                    return;
                }
                // Runs on the main thread 500 ms after restartApplication began, so the service
                // stop call above has already returned.
                ProcessUtils2.killOtherProcesses(getApplicationContext());
            }
        }, 500);

        // 3.启动App 主入口
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7e3d7abc707a765eb063b1d737c74f33") != null) {
                    return;
                }
                // A null launcher intent skips the start with no report, yet the later steps still
                // end this process, so the app closes without relaunching.
                Intent intent = ProcessUtils2.getLauncherActivityIntent(getApplicationContext());
                if (intent != null) {
                    try {
                        getApplicationContext().startActivity(intent);
                        MonitorReporter.reportRestartApp("start_launcher_activity_success", null);
                    } catch (Throwable throwable) {
                        MonitorReporter.reportRestartApp("start_launcher_activity_failed", throwable.toString());
                        LogUtils2.error("start LauncherActivity failed!", throwable);
                    }
                }
            }
        }, 700);

        // 4.关闭本页面、本进程
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d95eb5c56aada5479b1d54aea67c1bec") != null) {
                    return;
                }
                // At 1500 ms, 800 ms after the launcher start, this process finishes its
                // activities and stops its services before it is killed.
                ProcessUtils2.finishAllActivities();
                ProcessUtils2.stopAllServices();
            }
        }, 1500);

        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f324daf911cf230c111bcb5323461dac") != null) {
                    return;
                }
                // The last step, at 2000 ms, ends this process outright, so nothing queued on the
                // handler after it runs.
                Process.killProcess(Process.myPid());
            }
        }, 2000);
    }

    /**
     * Holds the restart action code: 0 is the only value handleIntent treats as a restart, and it
     * is the value launchForRestartApp always sends.
     */
    private final static class RestartActionHolder {
        private static final int restartAction = 0;
    }
}
