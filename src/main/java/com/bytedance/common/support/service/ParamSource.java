/*
 * Declares a getter and a map-to-map filter for string parameters.
 */
package com.bytedance.common.support.service;

import java.util.Map;

public interface ParamSource {
    Map<String, String> filterParams(Map<String, String> params);

    Map<String, String> getParams();
}
