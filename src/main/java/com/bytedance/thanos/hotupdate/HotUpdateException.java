package com.bytedance.thanos.hotupdate;

/**
 * Thrown when loading an installed hot update fails; ThanosApplicationInjectorProxy recognises it
 * by class name and unwraps its message and cause.
 */
public class HotUpdateException extends RuntimeException {
    public HotUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
