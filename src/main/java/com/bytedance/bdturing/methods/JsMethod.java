/*
 * Sets the contract that each bridge handler meets and the method names that web pages send;
 * MethodRegistry keys its handlers by these strings, and each handler shown here returns its
 * matching constant from getName.
 */
package com.bytedance.bdturing.methods;

import com.bytedance.bdturing.TuringCallback;

public interface JsMethod {
    String DIALOG_SIZE = "bytedcert.dialogSize";
    String PAGE_END = "bytedcert.pageEnd";
    String GET_DATA = "bytedcert.getData";
    String GET_TOUCH = "bytedcert.getTouch";
    String VERIFY_RESULT = "bytedcert.verifyResult";
    String H5_STATE_CHANGED = "bytedcert.h5_state_changed";
    String EVENT_TO_NATIVE = "bytedcert.eventToNative";
    String NETWORK_REQUEST = "bytedcert.network.request";

    String handle(TuringCallback callback, JsMessage jsMessage);

    String getName();
}
