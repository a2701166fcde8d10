package com.ss.android.bytedcert.net.fetch;

/**
 * A request the page asks the SDK to send: its url, and whether a prefetched answer may stand for
 * it.
 */
public abstract class FetchRequestBase {
    protected String url;
    protected boolean ignorePrefetch;

    public String getUrl() {
        return url;
    }
}
