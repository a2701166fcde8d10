/*
 * One-method interface accepting a string key and a string value through setParam.
 */
package com.ss.android.bytedcert.config;

public interface ParamSetter {

    void setParam(String key, String value);

}
