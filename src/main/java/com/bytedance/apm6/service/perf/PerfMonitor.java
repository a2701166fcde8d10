/*
 * Contract exposing CPU and memory samples, each list paired with a Long, plus an average for each
 * metric.
 */
package com.bytedance.apm6.service.perf;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.LinkedList;

public interface PerfMonitor {
    /**
     * Set only through the constructor and read through getters: a named reading with a double
     * value and an int count.
     */
    class PerfSample {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private double value;
        private int count;

        public PerfSample(String name, double value, int count) {
            this.name = name;
            this.value = value;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }

        public int getCount() {
            return count;
        }
    }

    Pair<Long, LinkedList<PerfSample>> getCpuSamples();

    Pair<Long, LinkedList<PerfSample>> getMemorySamples();

    double getAvgCpu();

    double getAvgMemory();
}
