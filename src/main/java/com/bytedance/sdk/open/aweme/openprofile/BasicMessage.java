/*
 * Holds a fixed integer code and an untyped payload as a Message2; both are set once by the
 * constructor and only read back through the getters.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.meituan.robust.ChangeQuickRedirect;

public class BasicMessage implements Message2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private Object data;

    public BasicMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public Object getData() {
        return data;
    }
}
