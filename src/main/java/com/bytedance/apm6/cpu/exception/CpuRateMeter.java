/*
 * Takes two blocking CPU readings 360 ms apart on the calling thread. From them it derives either
 * the process share of total CPU time or the process CPU speed.
 */
package com.bytedance.apm6.cpu.exception;

import com.bytedance.apm.util.CpuStatUtils;

public class CpuRateMeter {

    // 测量比例
    public static double measureCpuRatio() {
        long totalCpuTime1 = CpuStatUtils.getTotalCpuTime();
        long processCpuTime1 = CpuStatUtils.getProcessCpuTime();
        // Stays -1 when total CPU time did not advance, which tells callers that no ratio was
        // measured.
        double cpuRatio = -1;
        try {
            Thread.sleep(360L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and measures over whatever shorter window elapsed.
            Thread.currentThread().interrupt();
        }
        long processCpuTime2 = CpuStatUtils.getProcessCpuTime();
        long totalCpuTime2 = CpuStatUtils.getTotalCpuTime();

        if (totalCpuTime2 - totalCpuTime1 > 0) {
            cpuRatio = ((float) processCpuTime2 - (float) processCpuTime1) / (float) (totalCpuTime2 - totalCpuTime1);
        }
        return cpuRatio;
    }

    // 测算cpu进程速度
    public static double measureCpuSpeed() {
        long t1 = System.currentTimeMillis();
        long p1 = CpuStatUtils.getProcessCpuTime();

        try {
            Thread.sleep(360L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        long p2 = CpuStatUtils.getProcessCpuTime();
        long t2 = System.currentTimeMillis();
        long hz = CpuStatUtils.getClockTicks(100);

        // Example: 36 ticks over 360 ms at 100 Hz gives 36*1000/360/100 = 1.0.
        return (((double) p2 - (double) p1) * 1000) / (double)(t2 - t1) / (double)hz;
    }
}
