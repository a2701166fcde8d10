// Stand-in for the sign-in SDK (outside code, not served): the host's network, which runs the SDK's requests
// to the sign-in host: GET a(type, url, headers), form POST a(type, url, fields, headers).
package com.bytedance.sdk.account;

import android.content.Context;

import com.ss.android.h;
import com.ss.android.i;

import java.util.List;
import java.util.Map;

public interface n {
    i a(int type, String url, List<h> headers) throws Exception;

    i a(int type, String url, Map<String, String> fields, List<h> headers) throws Exception;

    i a(int type, String url, Map<String, String> fields, String fileField, String filePath, List<h> headers) throws Exception;

    int checkResponseException(Context context, Throwable throwable);
}
