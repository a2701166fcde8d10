/*
 * IOException that carries an integer code beside its message; getCode returns the code given to
 * the constructor, and three NetworkClient methods declare it as their failure type.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

/**
 * Request API异常
 */
public class ApiException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long SERIAL_VERSION = -7186627969477257933L;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
