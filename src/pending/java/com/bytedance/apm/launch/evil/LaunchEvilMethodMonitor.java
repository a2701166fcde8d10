/*
 * Turns on launch-time slow-method tracing once per process, stops it after a fixed delay, and
 * lets collected data be flushed. start sets the launch threshold, enables collection, builds the
 * tracer, schedules stop after RESET_DELAY_MS and starts FPS tracing under SCENE_NAME. stop
 * removes the tracer, restores the regular threshold and ends FPS tracing. All three methods are
 * synchronized on the class and share started, hasInitialized and evilMethodTracer.
 */
package com.bytedance.apm.launch.evil;

import android.os.Handler;

import com.bytedance.apm.PerfConfig;
import com.bytedance.apm.block.evil.EvilMethodSwitcher;
import com.bytedance.apm.block.trace.g;
import com.bytedance.apm.block.trace.h;
import com.bytedance.apm.trace.fps.FpsTracer;
import com.bytedance.monitor.collector.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 冷启动耗时方法切面
 */
public class LaunchEvilMethodMonitor {
    public static ChangeQuickRedirect patchRedirect;
    private static final String SCENE_NAME = "app_launch_evil_method_scene_apm_2";
    private static final long RESET_DELAY_MS = 10000L;
    /**
     * Once set it stays true, so the tracer and the delayed stop are set up at most once per
     * process, even if start runs again after stop.
     */
    private static boolean hasInitialized;
    private static com.bytedance.perf.monitor.d evilMethodTracer;
    /**
     * Guards both start and stop, so repeated calls to either are no-ops.
     */
    private static boolean started = false;

    public static synchronized void start() {
        // When the patch proxy returns a non-null result, the method returns without running its
        // own body.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "3d05fffd8624d9bd5e69877f26b15b59") != null) {
            return;
        }
        //已经启动了，直接返回
        if (started) {
            return;
        }
        started = true;

        if (!hasInitialized) {
            // 只初始化一次
            hasInitialized = true;
            // 1、开启采集
            com.bytedance.perf.monitor.d.a(EvilMethodSwitcher.getLaunchEvilThresholdMs());
            com.bytedance.perf.monitor.d.a(true);
            //初始化
            if (EvilMethodSwitcher.isMessageKeyEnable()) {
                PerfConfig.setReportMessage();
            }

            g.d().f();
            h.a().b();
            com.bytedance.perf.monitor.d.i = true;
            // 2、开启切面
            evilMethodTracer = new com.bytedance.perf.monitor.d(EvilMethodSwitcher.isLaunchLimitEvilMethodDepth(), true);
            evilMethodTracer.c();
            i.a(true, "launch");
            // 3、10秒后关闭
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1ad7eb870d0f81a569fbca58b5fb3bdb") != null) {
                        return;
                    }
                    LaunchEvilMethodMonitor.stop();
                }
            }, RESET_DELAY_MS);
        }
        //4、开启fps采集
        FpsTracer.a(SCENE_NAME);
    }

    public static synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "2418581b0f43820f71369e26c8b4c34d") != null) {
            return;
        }
        //已经关闭了
        if (!started) {
            return;
        }
        started = false;
        //1、取消切面
        evilMethodTracer.b(EvilMethodSwitcher.isLimitEvilMethodDepth());
        //2、恢复常规阈值
        com.bytedance.perf.monitor.d.a(EvilMethodSwitcher.getEvilThresholdMs());
        //3、关闭fps采集
        FpsTracer.b(SCENE_NAME);
    }

    public static synchronized void flush() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0b16697c983cdeb491df444ad57dbf07") != null) {
            return;
        }
        if (!EvilMethodSwitcher.isOpenLaunchEvilMethod()) {
            return;
        }
        // Still null if start never ran, so flush does nothing then.
        if (LaunchEvilMethodMonitor.evilMethodTracer != null) {
            LaunchEvilMethodMonitor.evilMethodTracer.g();
        }
    }
}
