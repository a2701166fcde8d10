package com.bytedance.push.interfaze;

/** A push message event as the core hands it on. */
public class PushMessageEvent {
}
