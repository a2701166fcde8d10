package com.bytedance.geckox.policy.loop.model;

/** How often channels are re-checked: a loop level and its interval in seconds. */
public class LoopInterval {
    public enum LoopLevel {
        lv_1, lv_2, lv_3
    }

    /** A level with its interval. */
    public static class Interval {
        public final LoopLevel level;
        public final int seconds;

        public Interval(LoopLevel level, int seconds) {
            this.level = level;
            this.seconds = seconds;
        }

        public String name() {
            return level.name();
        }
    }
}
