/*
 * Contract through which an implementer is handed a map of string parameters.
 */
package com.bytedance.bdinstall.intf;

import java.util.Map;

/**
 * 接收参数键值对的回调
 */
public interface ParamCallback {
    void onParams(Map<String, String> params);
}
