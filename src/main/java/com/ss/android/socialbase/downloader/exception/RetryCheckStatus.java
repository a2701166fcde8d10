/*
 * Two outcomes of a retry check: return now, or continue.
 */
package com.ss.android.socialbase.downloader.exception;

import com.meituan.robust.ChangeQuickRedirect;

public enum RetryCheckStatus {
    RETURN,
    CONTINUE;
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
