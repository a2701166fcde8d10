/*
 * Exception reporting that a download's target file already exists, carrying that file's path and
 * name so a caller can find it.
 */
package com.ss.android.socialbase.downloader.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class DownloadFileExistException extends BaseException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String existTargetFileName;
    private String existTargetFilePath;

    /**
     * The path comes before the name, and neither is checked for null. No error code or message is
     * passed to BaseException here.
     */
    public DownloadFileExistException(String existTargetFilePath, String existTargetFileName) {
        this.existTargetFilePath = existTargetFilePath;
        this.existTargetFileName = existTargetFileName;
    }

    public String getExistTargetFileName() {
        return this.existTargetFileName;
    }

    public String getExistTargetFilePath() {
        return this.existTargetFilePath;
    }
}
