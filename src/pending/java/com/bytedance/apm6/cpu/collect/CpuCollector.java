/*
 * Measures CPU use for a named scene between startSampling and stopSampling and turns the result
 * into a SmashRecorder report. Start readings sit in a static map keyed by scene. stopSampling
 * computes a ratio and a speed, drops the snapshot and hands off to a LIGHT_WEIGHT scheduler task.
 * Reports produced before flush is called are buffered and sent during flush; later ones go
 * straight to MonitorReporter. The class lock guards the map, the buffer and the ready flag
 * writes.
 */
package com.bytedance.apm6.cpu.collect;

import com.bytedance.apm.util.CpuStatUtils;
import com.bytedance.apm6.monitor.MonitorReporter;
import com.bytedance.apm6.util.timetask.TaskScheduler;
import com.bytedance.apm6.util.timetask.TaskType;
import com.bytedance.apm6.util.timetask.TimeTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CpuCollector {

    private static class SampleSnapshot {
        public long startTime;
        public long processCpuTime;
        public long threadCpuTime;
    }

    /**
     * Holds one snapshot per scene, so starting the same scene again overwrites the earlier start
     * reading.
     */
    private static Map<String, SampleSnapshot> snapshots = new HashMap<>();
    private static List<SmashRecorder> pendingReports = new LinkedList<>();
    private static volatile boolean ready = false;

    public static synchronized void flush() {
        // Set before draining, so tasks waiting on the class lock report directly once they
        // acquire it.
        ready = true;
        if (!pendingReports.isEmpty()) {
            for (SmashRecorder report : pendingReports) {
                MonitorReporter.report(report);
            }
            pendingReports.clear();
        }
    }

    public static synchronized void startSampling(String scene) {
        SampleSnapshot snapshot = new SampleSnapshot();
        snapshot.startTime = System.currentTimeMillis();
        snapshot.processCpuTime = CpuStatUtils.getProcessCpuTime();
        snapshot.threadCpuTime = CpuStatUtils.getThreadCpuTime();

        snapshots.put(scene, snapshot);
    }


    public static synchronized void stopSampling(final String scene, final boolean background) {
        final SampleSnapshot snapshot = snapshots.get(scene);
        if (snapshot == null) {
            return;
        }

        // A negative process start reading means nothing usable was sampled; the snapshot is left
        // in the map and nothing is reported.
        if (snapshot.processCpuTime < 0) {
            return;
        }

        final long processCpuTime = CpuStatUtils.getProcessCpuTime();
        final long threadCpuTime = CpuStatUtils.getThreadCpuTime();

        double cpuRatioTemp = -1;

        // The ratio stays -1 unless thread CPU time advanced; otherwise it is the process time
        // delta divided by the thread time delta.
        if (threadCpuTime - snapshot.threadCpuTime > 0) {
            cpuRatioTemp = ((double) processCpuTime - (double) snapshot.processCpuTime) / (double) (threadCpuTime - snapshot.threadCpuTime);
        }

        final double cpuRatio = cpuRatioTemp;



        //t1: start time, 单位毫秒ms
        //t2: end time, 单位毫秒ms
        //hz: 1s滴答数, 一般100HZ(通过命令 getconf CLK_TCK 来查看)
        //(p2 – p1)*1000 / (t2 - t1) / hz = cpu进程速度(0.98就是98%)
        double cpuSpeedTemp = ((double)processCpuTime - (double)snapshot.processCpuTime)*1000/(System.currentTimeMillis()-snapshot.startTime)/CpuStatUtils.getClockTicks(100);
        // Example: 50 ticks over 500 ms at 100 Hz gives 50*1000/500/100 = 1.0.
        final double cpuSpeed = cpuSpeedTemp;

        // Removed only after a full reading, so the early returns above leave the snapshot until
        // the next startSampling overwrites it.
        snapshots.remove(scene);

        reportSample(scene, cpuRatio, cpuSpeed, background);
    }

    private static void reportSample(final String scene, final double cpuRatio,
                                     final double cpuSpeed, final boolean background) {

        // Building and delivering the report run later on the scheduler, so stopSampling does not
        // wait on MonitorReporter.
        TaskScheduler.getScheduler(TaskType.LIGHT_WEIGHT).schedule(new TimeTask() {
            @Override
            public void run() {
                CollectType.Mode mode;
                if (!background) {
                    mode = CollectType.Mode.FRONT;
                } else {
                    mode = CollectType.Mode.BACK;
                }

                SmashRecorder smashRecorder = new SmashRecorder(mode, scene,
                        cpuRatio, 0.0, cpuSpeed, 0.0, null);
                smashRecorder.setReported(false);

                // Uses the same lock as flush, so a report cannot enter pendingReports after flush
                // has drained it and then be left behind.
                synchronized (CpuCollector.class) {
                    if (ready) {
                        MonitorReporter.report(smashRecorder);
                    } else {
                        pendingReports.add(smashRecorder);
                    }
                }
            }
        });
    }
}
