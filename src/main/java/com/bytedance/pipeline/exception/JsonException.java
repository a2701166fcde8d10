package com.bytedance.pipeline.exception;

/** A pipeline stage failed: a response could not be parsed. */
public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
