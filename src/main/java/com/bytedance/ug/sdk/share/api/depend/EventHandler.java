package com.bytedance.ug.sdk.share.api.depend;

/** The host's share event handler. */
public interface EventHandler {
}
