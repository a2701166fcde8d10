// Stand-in for the sign-in SDK (outside code, not served): one HTTP response the host's network hands back.
package com.ss.android;

import java.util.List;

public class i {
    public final String url;
    public final int status;
    public final List<h> headers;
    public final String body;

    public i(String url, int status, List<h> headers, String body) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }
}
