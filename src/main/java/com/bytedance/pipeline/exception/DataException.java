package com.bytedance.pipeline.exception;

/** A pipeline stage failed: the data it got was unusable. */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
