/*
 * Carries one result of a plugin call: data on success, or code and message.
 */
package com.eldanex.bridge.listener;


public interface ResutCallBackListener {
    void succes(String data);

    void error(int code, String msg);
}
