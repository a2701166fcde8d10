package com.bytedance.push.interfaze;

/** Keeps the launcher badge in step with the app: counts while in the background, cleared on return. */
public interface IRedBadgeManager {
    void start();

    void applyCount(int count);
}
