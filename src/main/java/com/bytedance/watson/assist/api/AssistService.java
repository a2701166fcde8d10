/*
 * Contract for a CPU sampling service: callers start and stop it, configure it with AssistConfig
 * and a mode, and read per-core usage, samples, histories and load figures. Two value types travel
 * with it. AssistSnapshot is a plain record of a sample state. CpuTimePercent holds fifteen float
 * figures: four levels plus a sum for each of the small, middle and big core groups.
 */
package com.bytedance.watson.assist.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.List;

public interface AssistService {
    /**
     * Integer levels: -1 marks an invalid value, and the named levels start at 0.
     */
    public static final int INVALID=-1;
    public static final int LOW=0;
    public static final int MID_LOW=1;

    public static final int MODE_NONE=0;
    public static final int MODE_ONE=1;
    public static final int MODE_TWO=2;
    public static final int MODE_THREE=3;
    public static final int MODE_FOUR=4;

    boolean checkThreshold(float f);
    AssistService duplicate();
    double getAverageCpu();
    double getCpuUsage(int i);
    List<List<Integer>> getCoreBuckets(int i);
    int getCoreCount();
    List<List<Integer>> getCoreSamples();
    CpuTimePercent getCpuTimePercent();
    AssistConfig getConfig();
    List<LinkedHashMap<Long, Long>> getHistory();
    float getLoad();
    int getMaxLevel();
    int getSampleCount();
    AssistSnapshot getSnapshot();
    List<LinkedHashMap<Long, Long>> getTimeSeries(int i);
    String getVersion();
    boolean isCollecting();
    boolean isRunning();
    boolean isSupported(int i);
    void reset();
    void setConfig(AssistConfig assistConfig);
    void setMode(int i);
    void start();
    void stop();

    /**
     * Plain mutable holder with public fields and no behaviour; samples stays null until someone
     * assigns it, since nothing here initialises it.
     */
    public static class AssistSnapshot {
        public String name;
        public boolean enabled;
        public int count;
        public int index;
        public int level;
        public float weight;
        public List<List<Integer>> samples;
    }

    /**
     * All fields are 0 until an implementation fills them; nothing here checks that a group's sum
     * matches its four levels.
     */
    public static class CpuTimePercent {
        public static ChangeQuickRedirect redirect;
        public float bigCoreHigh;
        public float bigCoreLow;
        public float bigCoreMidHigh;
        public float bigCoreMidLow;
        public float bigcoreSum;
        public float middleCoreHigh;
        public float middleCoreLow;
        public float middleCoreMidHigh;
        public float middleCoreMidLow;
        public float middleCoreSum;
        public float smallCoreHigh;
        public float smallCoreLow;
        public float smallCoreMidHigh;
        public float smallCoreMidLow;
        public float smallCoreSum;

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "848fd4bd8934af49ce43eebf092d8936");
            if (proxy != null) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("CpuTimePercent{");
            sb.append("smallCoreLow=" + this.smallCoreLow);
            sb.append(", smallCoreMidLow=" + this.smallCoreMidLow);
            sb.append(", smallCoreMidHigh=" + this.smallCoreMidHigh);
            sb.append(", smallCoreHigh=" + this.smallCoreHigh);
            sb.append(", smallCoreSum=" + this.smallCoreSum);
            sb.append(", middleCoreLow=" + this.middleCoreLow);
            sb.append(", middleCoreMidLow=" + this.middleCoreMidLow);
            sb.append(", middleCoreMidHigh=" + this.middleCoreMidHigh);
            sb.append(", middleCoreHigh=" + this.middleCoreHigh);
            sb.append(", middleCoreSum=" + this.middleCoreSum);
            sb.append(", bigCoreLow=" + this.bigCoreLow);
            sb.append(", bigCoreMidLow=" + this.bigCoreMidLow);
            sb.append(", bigCoreMidHigh=" + this.bigCoreMidHigh);
            sb.append(", bigCoreHigh=" + this.bigCoreHigh);
            sb.append(", bigCoreSum=" + this.bigcoreSum);
            sb.append('}');
            return sb.toString();
        }
    }
}
