package com.bytedance.push.interfaze;

/** The host's launcher-badge hooks. */
public interface IBadgeDepend {
}
