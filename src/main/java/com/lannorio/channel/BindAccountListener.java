/*
 * Reports a success flag and a text result for binding, rebinding and unbinding.
 */
package com.lannorio.channel;

public interface BindAccountListener {
    void onBindAccountResult(boolean isSuccess, String errorMsg);
    void onChangeBind(boolean isSuccess, String result);
    void onUnbind(boolean isSuccess, String result);
}
