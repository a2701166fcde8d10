/*
 * Success or failure callback; a failure carries an int code and a description.
 */
package com.bytedance.push.interfaze;

public interface PushResultCallback {
    void onSuccess();

    void onFailure(int code, String desc);

    int CODE_1001 = 1001;
    int CODE_1002 = 1002;
    int CODE_1003 = 1003;
}
