package com.bytedance.react.framework.core;

/**
 * Told of a payment's result.
 */
public interface PayResultListener {
}
