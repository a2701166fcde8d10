/*
 * Serves as the entry point for CPU monitoring, forwarding calls to the collector, sampler,
 * exception monitor and service singletons that do the work. It keeps its own set of scene names
 * and updates PerfSceneManager alongside it in addScene and removeScene. Most methods first call
 * PatchProxy.proxy, and return early, or return its result, whenever that result is non-null. The
 * method body runs only when that result is null. sampleCpuRate is the one method here that
 * measures CPU itself, and it blocks its caller for about 360 ms.
 */
package com.bytedance.apm6.cpu;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.perf.entity.BatteryEntity;
import com.bytedance.apm.util.CpuStatUtils;
import com.bytedance.apm6.cpu.collect.CpuCollector;
import com.bytedance.apm6.cpu.collect.CpuSampler;
import com.bytedance.apm6.cpu.exception.CpuExceptionMonitor;
import com.bytedance.apm6.cpu.service.CpuService;
import com.bytedance.apm6.perf.base.PerfSceneManager;
import com.bytedance.apm6.service.perf.PerfMonitor;
import com.bytedance.apm6.util.StringJoiner;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.watson.assist.api.AssistService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

public class CpuMonitor {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static CpuMonitor instance;
    /**
     * Copy-on-write set: duplicates are ignored, iteration keeps insertion order, and
     * getSceneNames joins a snapshot without locking.
     */
    private CopyOnWriteArraySet<String> sceneNames = new CopyOnWriteArraySet<>();

    /**
     * Private, so instances come only from getInstance.
     */
    private CpuMonitor() {

    }

    public static CpuMonitor getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, "5c684383af409949fce21942adea267d");
        if (patchProxyResult != null) {
            return (CpuMonitor) patchProxyResult.result;
        }
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CpuMonitor.class) {
                if (instance == null) {
                    instance = new CpuMonitor();
                }
            }
        }
        return instance;
    }


    public void addScene(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeRedirect, false, "3495afc9245203fbaa572f12b3e44714") != null) {
            return;
        }
        // Adding a scene that is already present leaves the set unchanged, but
        // PerfSceneManager.addScene is still called.
        sceneNames.add(scene);
        PerfSceneManager.getInstance().addScene(scene);
    }

    public void removeScene(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeRedirect, false, "0f1d393a1fb0c405d677999ba663e48e") != null) {
            return;
        }
        // Removing an absent scene does not change the set, and PerfSceneManager is told either
        // way.
        sceneNames.remove(scene);
        PerfSceneManager.getInstance().removeScene(scene);
    }

    public void startCollect(String cpuScene) {
        if (PatchProxy.proxy(new Object[]{cpuScene}, this, changeRedirect, false, "4351d08db7b24259a0236fb5774e8d30") != null) {
            return;
        }
        CpuCollector.startSampling(cpuScene);
    }

    public void startCollectWithFlag(String cpuScene, boolean flag) {
        // The boolean is passed to the patch argument array as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{cpuScene, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "e8ebdd193c28de3a3f7b3a924b86a69f") != null) {
            return;
        }
        // Forwards to CpuCollector.stopSampling, not startSampling, with the flag passed through
        // unchanged.
        CpuCollector.stopSampling(cpuScene, flag);
    }


    /**
     * 启动CPU异常监控
     */
    public void startExceptionMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, "dd2b78994ba1d2d74231eaf151adeda8") != null) {
            return;
        }
        // Detection starts only while ApmConfig reports APM enabled; otherwise the call does
        // nothing.
        if (ApmConfig.isEnabled()) {
            //检测
            CpuExceptionMonitor.getInstance().startDetection();
        }
    }

    /**
     * 关闭CPU异常监控
     */
    public void stopExceptionMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, "9d75149af4474a121d8c2f1954e5697e") != null) {
            return;
        }
        // The same ApmConfig gate applies, so a stop while APM is disabled does nothing.
        if (ApmConfig.isEnabled()) {
            //停止检测
            CpuExceptionMonitor.getInstance().stopDetection();
        }
    }

    /**
     * 针CPU异常监控的一些业务过滤
     */
    public void setExceptionFilter(ExceptionFilter filter) {
        if (PatchProxy.proxy(new Object[]{filter}, this, changeRedirect, false, "08b1d20681980be325b89b7087d6521b") != null) {
            return;
        }
        // The filter becomes CpuExceptionMonitor's exception listener; no ApmConfig check is made
        // here.
        CpuExceptionMonitor.getInstance().setExceptionListener(filter);
    }


    @Deprecated
    public void stopCollect() {
        // Unlike its neighbours it has no PatchProxy guard, and its body only switches
        // CpuExceptionMonitor into legacy mode.
        CpuExceptionMonitor.getInstance().enableLegacyMode();
    }

    /**
     * 获取CPU检测时间间隔
     */
    public long getCpuTime() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "d390727f00fe1d85e6df9d43212020ba");
        if (patchProxyResult != null) {
            return (Long) patchProxyResult.result;
        }
        // The interval is read from CpuExceptionMonitor; this class stores none.
        return CpuExceptionMonitor.getInstance().getDetectInterval();
    }

    /**
     * 设置CPU监控信息监听
     */
    public void setCpuUsageListener(CpuUsageListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeRedirect, false, "8bf749e030c164a677958f53af550d5c") != null) {
            return;
        }
        // The listener goes to CpuExceptionMonitor.applyConfig, not to CpuService.
        CpuExceptionMonitor.getInstance().applyConfig(listener);
    }

    public void setCpuSampleListener(CpuSampleListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeRedirect, false, "78388b6e7f6d7d592bbfa4ef8e61c94c") != null) {
            return;
        }
        CpuSampler.getInstance().setSampleListener(listener);
    }

    /**
     * 获取最近CPU平均使用率
     */
    public double getCpuUsage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "a0ced8ce306cf886b68c3653df8be82e");
        if (patchProxyResult != null) {
            return (Double) patchProxyResult.result;
        }
        // Average and peak usage both come from CpuService; this monitor keeps no usage state.
        return CpuService.getInstance().getCpuUsage();
    }

    public double getMaxCpuUsage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "15b31745a9a41cccacd0366a61a7060d");
        if (patchProxyResult != null) {
            return (Double) patchProxyResult.result;
        }
        return CpuService.getInstance().getMaxCpuUsage();
    }

    /**
     * 采样并获取当前的CPU使用率
     * 这是CPU瞬间的使用率，可能会因为采样时机的不同导致结果不一致
     */
    public BatteryEntity sampleCpuRate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "00f5c5232b86e50a08156c23bcf1a55f");
        if (patchProxyResult != null) {
            return (BatteryEntity) patchProxyResult.result;
        }
        // Created first, so an exception below still returns an entity with its fields at their
        // defaults.
        BatteryEntity batteryEntity = new BatteryEntity();
        try {
            long sampleBegin = System.currentTimeMillis();
            long processStartCpu = CpuStatUtils.getProcessCpuTime();
            long systemStartCpu = CpuStatUtils.getTotalCpuTime();
            long processEndCpu, systemEndCpu;
            // Starts at -1, and stays -1 when total CPU time did not advance.
            double cpuRate = -1;
            try {
                // An interrupt cuts the wait short, but usage divides by the measured elapsed
                // time, so it still matches the real window.
                Thread.sleep(360);
            } catch (InterruptedException e) {
                //ignored
            }
            processEndCpu = CpuStatUtils.getProcessCpuTime();
            systemEndCpu = CpuStatUtils.getTotalCpuTime();
            long systemDiff = systemEndCpu - systemStartCpu;
            // Guards the division. Example: a process delta of 9 ticks over a total delta of 90
            // ticks gives 9 / 90 = 0.1.
            if (systemDiff > 0) {
                cpuRate = ((float) processEndCpu - processStartCpu) / systemDiff;
            }

            // Process ticks per second divided by clock ticks per second. Example: 18 ticks over
            // 360 ms, with getClockTicks returning 100, gives 18 * 1000 / 360 / 100 = 0.5.
            double usage = ((double) processEndCpu - processStartCpu) * 1000.0 / (System.currentTimeMillis() - sampleBegin) / CpuStatUtils.getClockTicks(100L);
            // value holds the share of total CPU time; lastValue holds the rate against wall-clock
            // time.
            batteryEntity.value = cpuRate;
            batteryEntity.lastValue = usage;
        } catch (Exception e) {
            //ignored
        }
        return batteryEntity;
    }

    public Pair<Long, LinkedList<PerfMonitor.PerfSample>> getCpuSamples() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "73829a2ae7c1b9576541f798dc6fae2d");
        if (patchProxyResult != null) {
            return (Pair<Long, LinkedList<PerfMonitor.PerfSample>>) patchProxyResult.result;
        }
        return CpuService.getInstance().getCpuSamples();
    }


    public Pair<Long, LinkedList<PerfMonitor.PerfSample>> getCpuHistory() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "1528c5be227c8d1d18a2dcd1a4be2922");
        if (patchProxyResult != null) {
            return (Pair<Long, LinkedList<PerfMonitor.PerfSample>>) patchProxyResult.result;
        }
        // History and current samples are separate CpuService calls, each returned as given.
        return CpuService.getInstance().getCpuHistory();
    }

    public String getSceneNames() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, "4ab230be88e6113140af9ba55fdad3e9");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Joins the set in insertion order with '#'; scenes added as feed then video give
        // feed#video.
        String scene = StringJoiner.join(sceneNames.toArray(), "#");
        // A null or empty join result is returned as an empty string.
        if (!TextUtils.isEmpty(scene)) {
            return scene;
        }
        return "";
    }

    public CopyOnWriteArraySet<String> getSceneSet() {
        // Returns the live set, so changes made through it skip PerfSceneManager.
        return sceneNames;
    }

    public interface ExceptionFilter {
        boolean isEnabled();
    }

    public interface CpuUsageListener {
        void onUsage(double usage);
    }

    public interface CpuSampleListener {
        /**
         * Registered with CpuSampler through setCpuSampleListener; each call carries two rates,
         * the scene, an assist snapshot and the network type.
         */
        void onSample(double cpuRate, double tempCpuRate, String scene, AssistService.AssistSnapshot assistSnapshot, NetworkUtils.NetworkType networkType);
    }
}
