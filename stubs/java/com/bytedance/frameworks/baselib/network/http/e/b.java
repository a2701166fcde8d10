// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http.e;

import com.bytedance.frameworks.baselib.network.http.a_2;
import java.util.Map;

/** The app's hook into every API request: common parameters and the outcome. */
public interface b {
    void handleApiError(String url, Throwable e, long startTime, a_2 resInfo);

    void handleApiOk(String url, long startTime, a_2 resInfo);

    String addCommonParams(String url, boolean bFirstSetDomain);

    String addRequestVertifyParams(String url, boolean b, Object... objects);

    void putCommonParams(Map map, boolean b);

    Map<String, String> getCommonParamsByLevel(int level);

    void onTryInit();
}
