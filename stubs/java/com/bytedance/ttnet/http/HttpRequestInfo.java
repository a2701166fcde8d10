// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet.http;

import com.bytedance.frameworks.baselib.network.http.a_2;

public class HttpRequestInfo extends a_2 {
}
