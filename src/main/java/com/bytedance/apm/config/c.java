package com.bytedance.apm.config;

/** What the APM needs before it starts: the process name and whether to watch CPU blocking. */
public class c {
    private final String mProcessName;
    private final boolean mBlockCpu;

    private c(Builder builder) {
        mProcessName = builder.mProcessName;
        mBlockCpu = builder.mBlockCpu;
    }

    public static Builder u() {
        return new Builder();
    }

    public String getProcessName() {
        return mProcessName;
    }

    public boolean isBlockCpu() {
        return mBlockCpu;
    }

    public static class Builder {
        private String mProcessName;
        private boolean mBlockCpu;

        /** The process name. */
        public Builder b(String processName) {
            mProcessName = processName;
            return this;
        }

        /** Whether CPU blocking is watched. */
        public Builder k(boolean blockCpu) {
            mBlockCpu = blockCpu;
            return this;
        }

        public c b() {
            return new c(this);
        }
    }
}
