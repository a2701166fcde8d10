/*
 * Exception for a failed HTTP download that keeps the server's status code beside the downloader's
 * own error code and message, which go to BaseException.
 */
package com.ss.android.socialbase.downloader.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadHttpException extends BaseException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int httpStatusCode;

    public DownloadHttpException(int errorCode, int httpStatusCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
