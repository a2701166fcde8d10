/*
 * Contract for producing one string parameter from an Android Context on request.
 */
package com.bytedance.bdinstall.intf;

import android.content.Context;

/**
 * 根据 Context 同步提供一个字符串参数
 */
public interface ParamProvider {
    String resolve(Context context);
}
