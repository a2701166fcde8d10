/*
 * Holds reporting settings: upload URL lists, a per-report byte limit, a report interval, a size
 * limit in MB, days to keep, and flags for encryption and for uploading internal exceptions.
 * Callers fill it through setters and add methods and read it back through getters. The URL
 * setters ignore empty input, so a value set earlier stays in place. The URL setters and toString
 * first offer the call to PatchProxy and return early when it gives a result.
 */
package com.bytedance.apm6.consumer.slardar.config;

import android.text.TextUtils;

import com.bytedance.apm6.util.StringJoiner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SlardarHandlerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long onceReportMaxSizeBytes;
    private List<String> reportUrlList;
    private List<String> exceptionUrl;
    private List<String> traceReportUrl;
    /**
     * Both flags default to true until a setter changes them. The numeric fields start at 0, and
     * the URL lists stay null until they are set.
     */
    private boolean isEncrypt = true;
    private boolean isUploadInternalException = true;
    private long reportInterval;
    private int maxSizeMB, keepDays;

    public void setOnceReportMaxSizeBytes(long onceReportMaxSizeBytes) {
        this.onceReportMaxSizeBytes = onceReportMaxSizeBytes;
    }

    public void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setReportUrlList(List<String> reportUrlList) {
        // Hot-patch redirect: a patched implementation handles the call instead
        if (PatchProxy.proxy(new Object[]{reportUrlList}, this, changeQuickRedirect, false, "9819df1cf60bd88c1a15dd6b19fd708e") != null) {
            return;
        }
        // If StringJoiner.isEmpty reports the list as empty, the earlier list is kept, or null if
        // none was set.
        if (StringJoiner.isEmpty(reportUrlList)) {
            return;
        }
        // Stores the caller's list itself, not a copy, so later changes by the caller show through
        // getReportUrlList.
        this.reportUrlList = reportUrlList;
    }

    /**
     * Returns the stored reference, or null if no accepted list was ever set.
     */
    public List<String> getReportUrlList() {
        return reportUrlList;
    }

    public void addExceptionUrl(String exceptionUrl) {
        if (PatchProxy.proxy(new Object[]{exceptionUrl}, this, changeQuickRedirect, false, "5809e91969f43fc65696aee039d14a97") != null) {
            return;
        }
        // TextUtils.isEmpty is true for null or "", and such input leaves the current list
        // unchanged.
        if (TextUtils.isEmpty(exceptionUrl)) return;
        // Each accepted call replaces the list with a new one holding only this URL. Calling with
        // a and then b leaves [b].
        this.exceptionUrl = new ArrayList<>();
        this.exceptionUrl.add(exceptionUrl);
    }

    public void addTraceReportUrl(String traceReportUrl) {
        if (PatchProxy.proxy(new Object[]{traceReportUrl}, this, changeQuickRedirect, false, "3920dc36aec9a8682be22ba3986d0b74") != null) {
            return;
        }
        if (TextUtils.isEmpty(traceReportUrl)) return;
        // As with exception URLs, the list ends up holding only the latest non-empty URL.
        this.traceReportUrl = new ArrayList<>();
        this.traceReportUrl.add(traceReportUrl);
    }

    public List<String> getTraceReportUrl() {
        return traceReportUrl;
    }

    public List<String> getExceptionUrl() {
        return exceptionUrl;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public boolean isUploadInternalException() {
        return isUploadInternalException;
    }

    public void setUploadInternalException(boolean uploadInternalException) {
        isUploadInternalException = uploadInternalException;
    }

    public long getOnceReportMaxSizeBytes() {
        return onceReportMaxSizeBytes;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public int getMaxSizeMB() {
        return maxSizeMB;
    }

    public void setMaxSizeMB(int maxSizeMB) {
        this.maxSizeMB = maxSizeMB;
    }

    public int getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    @Override
    public String toString() {
        // A patched implementation may supply the string, and its result object is cast to String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0b09ffaaf85a1104d876a48d323214d");
        if (result != null) {
            return (String) result.result;
        }
        return "SlardarHandlerConfig{" +
                "onceReportMaxSizeBytes=" + onceReportMaxSizeBytes
                + ", reportUrlList=" + reportUrlList
                + ", exceptionUrl=" + exceptionUrl
                + ", traceReportUrl=" + traceReportUrl
                + ", isEncrypt=" + isEncrypt
                + ", isUploadInternalExcetpion=" + isUploadInternalException
                + ", reportInterval=" + reportInterval
                + ", maxSizeMB=" + maxSizeMB
                + ", keepDays=" + keepDays
                + '}';
    }
}
