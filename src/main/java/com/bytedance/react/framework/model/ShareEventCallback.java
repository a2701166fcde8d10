package com.bytedance.react.framework.model;

/**
 * Told of a share's events.
 */
public interface ShareEventCallback {
}
