package com.bytedance.geckox;

import com.bytedance.geckox.listener.DownloadProgressListener;

import java.util.Map;

/** Options of one check: custom values per access key, throttling and the listener. */
public class OptionCheckUpdateParams {
    private Map<String, Map<String, Object>> customParam;
    private boolean enableThrottle = true;
    private DownloadProgressListener listener;

    public Map<String, Map<String, Object>> getCustomParam() { return customParam; }
    public void setCustomParam(Map<String, Map<String, Object>> customParam) { this.customParam = customParam; }
    /** Throttled checks back off after repeated failures. */
    public boolean isEnableThrottle() { return enableThrottle; }
    public void setEnableThrottle(boolean enableThrottle) { this.enableThrottle = enableThrottle; }
    /** The same switch as throttling: failed checks are retried only after a back-off. */
    public boolean isEnableRetry() { return enableThrottle; }
    public DownloadProgressListener getListener() { return listener; }
    public void setListener(DownloadProgressListener listener) { this.listener = listener; }
}
