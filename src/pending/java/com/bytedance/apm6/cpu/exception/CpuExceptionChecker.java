/*
 * Decides whether a measured CPU speed breaks the configured limits and tracks whether the active
 * scene names changed. Scene limits from CpuExceptionConfig are matched against CpuMonitor's
 * current scene set, with the config's global foreground or background limit as the fallback.
 * lastProcessName is static state shared by setLastProcessName and every isProcessChanged call.
 */
package com.bytedance.apm6.cpu.exception;

import com.bytedance.apm6.cpu.CpuMonitor;
import com.bytedance.apm6.cpu.config.CpuExceptionConfig;

public class CpuExceptionChecker {

    private static String lastProcessName;

    public static void setLastProcessName(String name) {
        lastProcessName = name;
    }

    public static boolean isProcessChanged() {
        return checkProcessChanged();
    }

    public static boolean hasMonitoredProcess(CpuExceptionConfig config) {
        // Checks only foreground scene limits and returns true when any current scene has an
        // entry, even a negative one.
        if (config.getForeSceneMaxSpeedMap().isEmpty()) {
            return false;
        } else {
            for (String scene : CpuMonitor.getInstance().getSceneSet()) {
                if (config.getForeSceneMaxSpeedMap().containsKey(scene)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean checkProcessChanged() {
        String name =  CpuMonitor.getInstance().getSceneNames();
        // The first call, while lastProcessName is null, counts as changed. Each call stores the
        // new name, so a repeat call with no scene change returns false.
        boolean changed = !name.equals(lastProcessName);
        lastProcessName = name;
        return changed;
    }

    public static String getLastProcessName() {
        return lastProcessName;
    }

    /**
     * 是否cpu进程使用率过高
     *
     * @return true/false
     */
    public static boolean isCpuSpeedExceeded(CpuExceptionConfig config, double cpuSpeed, boolean background) {
        if (background) {
            boolean judge = false;

            // 自定义场景阀值的判断
            if (!config.getBackSceneMaxSpeedMap().isEmpty()) {
                for (String scene : CpuMonitor.getInstance().getSceneSet()) {
                    if (config.getBackSceneMaxSpeedMap().containsKey(scene)) {
                        double maxCpuSpeed = config.getBackSceneMaxSpeedMap().get(scene);

                        // 小于0的值不监控
                        if (maxCpuSpeed < 0) {
                            // A negative limit disables only that scene; the global check below
                            // still applies.
                            continue;
                        }

                        judge = cpuSpeed > maxCpuSpeed;

                        // 只要有一个场景的进程达到目标值就直接跳出循环
                        if (judge) {
                            break;
                        }
                    }
                }
            }

            // The global fallback runs whenever no scene limit was beaten. With a scene limit of
            // 10 and the 3.0 default, a background speed of 4 still returns true.
            if (!judge) {
                judge = cpuSpeed > config.getMaxProcessBackCpuSpeed();
            }

            return judge;
        } else {
            boolean judge = false;

            // 自定义场景阀值的判断
            if (!config.getForeSceneMaxSpeedMap().isEmpty()) {
                for (String scene : CpuMonitor.getInstance().getSceneSet()) {
                    if (config.getForeSceneMaxSpeedMap().containsKey(scene)) {
                        double maxCpuSpeed = config.getForeSceneMaxSpeedMap().get(scene);

                        // 小于0的值不监控
                        if (maxCpuSpeed < 0) {
                            continue;
                        }

                        judge = cpuSpeed > maxCpuSpeed;

                        // 只要有一个场景的进程达到目标值就直接跳出循环
                        if (judge) {
                            break;
                        }
                    }
                }
            }

            // The same fallback applies in the foreground: a speed of 7 against the 6.0 default
            // returns true whatever the scene limits say.
            if (!judge) {
                judge = cpuSpeed > config.getMaxProcessForeCpuSpeed();
            }

            return judge;
        }
    }
}
