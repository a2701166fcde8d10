// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class CommonParamsUtil {
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        NetworkParams.putCommonParams(params, isApi);
    }
}
