package com.bytedance.pipeline.exception;

/** A stage stopped the pipeline on purpose; the code says why. */
public class InterceptException extends Exception {
    private final int code;

    public InterceptException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
