package com.bytedance.common.push.interfaze;

/** The base of a push configuration. */
public abstract class BasePushConfiguration {
}
