package com.bytedance.push.interfaze;

/** Hears push lifecycle events. */
public interface IPushListener {
}
