package com.bytedance.react.framework.model;

/**
 * A bundle's bundle.json as Gson reads it: its version.
 */
public class BRNBundleInfo {
    public String version;
}
