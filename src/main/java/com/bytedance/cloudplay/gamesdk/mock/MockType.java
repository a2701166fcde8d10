/*
 * The two kinds a Mock annotation can mark: scene or callback.
 */
package com.bytedance.cloudplay.gamesdk.mock;

import com.meituan.robust.ChangeQuickRedirect;

public enum MockType {
    SCENE, CALLBACK;
    public static ChangeQuickRedirect changeQuickRedirect;
}
