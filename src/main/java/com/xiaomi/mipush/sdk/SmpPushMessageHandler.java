/*
 * Subclass of PushMessageHandler with an empty body, inheriting all behavior unchanged.
 */
package com.xiaomi.mipush.sdk;

public class SmpPushMessageHandler extends PushMessageHandler {
}
