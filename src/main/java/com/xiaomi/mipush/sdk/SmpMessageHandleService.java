/*
 * Subclass of MessageHandleService with an empty body, inheriting all behavior unchanged.
 */
package com.xiaomi.mipush.sdk;

public class SmpMessageHandleService extends MessageHandleService {
}
