package com.bytedance.ug.sdk.share.api.callback;

/**
 * Hears a file download: start, progress, success, failure, cancel.
 */
public interface h {
    void a();

    void a(int progress);

    void b();

    void a(Throwable throwable);

    void c();
}
