/*
 * Represents the idle phase of CPU exception detection. Entering this state, and any foreground or
 * background change while in it, both call restart on the shared CpuDetector, so detection begins
 * again from its start.
 */
package com.bytedance.apm6.cpu.exception.normal;

import com.bytedance.apm6.cpu.config.CpuExceptionConfig;
import com.bytedance.apm6.cpu.exception.AbstractCpuDetector;
import com.bytedance.apm6.cpu.exception.CpuDetector;
import com.bytedance.apm6.cpu.exception.DetectState;

public class IdleDetector extends AbstractCpuDetector {

    public IdleDetector(CpuDetector detector) {
        super(detector);
    }

    @Override
    public void start(CpuExceptionConfig config, boolean inForeground) {
        super.start(config, inForeground);
        // Detection restarts right away, so the idle state does not wait for any timer.
        detector.restart();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void setEnabled(boolean inBackground) {
        super.setEnabled(inBackground);

        log("life cycle change when state is idle, lifecycle change to back?: " + inBackground);
        // Called on every lifecycle change, so the restart reflects the new foreground or
        // background state.
        detector.restart();
    }

    @Override
    public DetectState getState() {
        return DetectState.IDLE;
    }
}
