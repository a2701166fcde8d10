/*
 * Wires up one CpuDetector for normal CPU exception detection. The detector is bound to the
 * LifecycleManager found through ServiceLocator, and five state controllers are built, each
 * wrapping that same detector. They are handed to it through setControllers, and the monitor
 * registers itself for activity lifecycle callbacks. start and stop pass through to the detector,
 * and activity created or started events mark the app as foreground.
 */
package com.bytedance.apm6.cpu.exception.normal;

import android.app.Activity;

import com.bytedance.apm6.cpu.config.CpuExceptionConfig;
import com.bytedance.apm6.cpu.exception.CpuDetectController;
import com.bytedance.apm6.cpu.exception.CpuDetectListener;
import com.bytedance.apm6.cpu.exception.CpuDetector;
import com.bytedance.apm6.service.ServiceLocator;
import com.bytedance.apm6.service.lifecycle.ActivityLifecycleAdapter;
import com.bytedance.apm6.service.lifecycle.LifecycleManager;

public class NormalCpuMonitor extends ActivityLifecycleAdapter implements CpuDetectListener {

    private LifecycleManager lifecycleListener;
    /**
     * This is the single detector shared by every controller, and each controller calls back into
     * it.
     */
    private volatile CpuDetector detector;

    private CpuDetectController firstDetector;
    private CpuDetectController secondDetector;
    private CpuDetectController thirdDetector;
    private CpuDetectController coolDownDetector;
    private CpuDetectController idleDetector;

    public NormalCpuMonitor() {
        lifecycleListener = ServiceLocator.get(LifecycleManager.class);
        detector = new CpuDetector(lifecycleListener);

        firstDetector = new FirstDetector(detector);
        secondDetector = new SecondDetector(detector);
        thirdDetector = new ThirdDetector(detector);
        coolDownDetector = new CoolDownDetector(detector);
        idleDetector = new IdleDetector(detector);

        // The controllers have to exist before this call, because each one takes the detector in
        // its constructor.
        detector.setControllers(firstDetector, secondDetector,
                thirdDetector, coolDownDetector, idleDetector);

        // Registering comes last, so lifecycle callbacks reach this monitor only after the
        // detector has its controllers.
        lifecycleListener.register(this);
    }

    @Override
    public void start(CpuExceptionConfig config) {
        detector.start(config);
    }

    @Override
    public void stop() {
        detector.stop();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // This class only ever reports the foreground; none of its callbacks calls
        // setBackground(true).
        detector.setBackground(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        detector.setBackground(false);
    }
}
