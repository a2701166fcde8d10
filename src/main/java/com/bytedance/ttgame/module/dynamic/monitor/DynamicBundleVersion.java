package com.bytedance.ttgame.module.dynamic.monitor;

/**
 * A channel's bundle.json, as far as DynamicVersionActivity reads it.
 */
public class DynamicBundleVersion {
    public String version;
}
