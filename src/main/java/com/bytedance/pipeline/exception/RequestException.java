package com.bytedance.pipeline.exception;

/** A pipeline stage failed: a request could not be made. */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
