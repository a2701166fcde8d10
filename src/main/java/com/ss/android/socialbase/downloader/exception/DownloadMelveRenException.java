package com.ss.android.socialbase.downloader.exception;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DownloadMelveRenException extends BaseException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadMelveRenException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public DownloadMelveRenException(int errorCode, Throwable throwable) {
        super(errorCode, throwable);
    }

    /**
     * The request log shares BaseException's extra-info slot, so it replaces earlier extra info;
     * returning this allows chaining, e.g. new DownloadMelveRenException(code,
     * msg).setRequestLog(log).
     */
    public DownloadMelveRenException setRequestLog(String requestLog) {
        // Robust hotfix hook: a patch may replace this method's result
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestLog}, this, changeQuickRedirect, false, "24afeb543b8df8afe7173f707f1d65ad");
        if (result != null) {
            return (DownloadMelveRenException) result.result;
        }
        setExtraInfo(requestLog);
        return this;
    }

    public String getRequestLog() {
        // When a patch returns a result, it is used instead of the stored log.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "49524aed645d1fa310fe188bca929c96");
        if (result != null) {
            return (String) result.result;
        }
        return getExtraInfo();
    }
}
