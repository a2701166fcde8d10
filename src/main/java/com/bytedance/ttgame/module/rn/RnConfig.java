package com.bytedance.ttgame.module.rn;

/**
 * The "rn" section of the SDK config: which bundle version path and mode the engine uses.
 */
public class RnConfig {
    public boolean old_version;
    public boolean pre_fetch_off;
    public int bundleMode;
    public int loading_init;
}
