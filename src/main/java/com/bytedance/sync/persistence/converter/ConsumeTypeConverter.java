/*
 * Maps CursorMode to and from its stored int, and reading falls back to Increment when fromValue
 * returns null.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.CursorMode;

public class ConsumeTypeConverter {

    public static CursorMode toConsumeType(int consumeType) {
        CursorMode bucketType = CursorMode.fromValue(consumeType);
        return bucketType == null ? CursorMode.Increment : bucketType;
    }

    /**
     * The argument is dereferenced directly, so a null mode throws NullPointerException.
     */
    public static int toInt(CursorMode consumeType) {
        return consumeType.getValue();
    }
}
