package com.bytedance.sync.interfaze;

/** {@link DataUpdateListener} under the name the game SDK's sync manager uses. */
public interface r extends DataUpdateListener {
}
