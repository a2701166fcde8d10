/*
 * Supplies a map of extra string key-value parameters.
 */
package com.bytedance.push.interfaze;

import java.util.Map;

public interface ParamsProvider {

    /**
     * @return params
     */
    Map<String, String> getExtraParams();
}
