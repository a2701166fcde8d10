package com.bytedance.geckox.interceptors;

/** The stage kinds the zip and single-file branches are made of. */
public final class Stages {
    private Stages() {
    }

    public abstract static class Download extends DownloadStage {
    }

    /** Downloads trying three times (the parameter-driven branches). */
    public abstract static class RetryDownload extends DownloadStage {
        @Override
        protected int attempts() {
            return 3;
        }
    }

    public abstract static class Verify extends VerifyStage {
    }

    public abstract static class Unpack extends UnpackStage {
    }

    public abstract static class Activate extends ActivateStage {
    }

    public abstract static class PatchClean extends PatchCleanStage {
    }
}
