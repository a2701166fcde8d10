package com.bytedance.ttgame.framework.gbridge.rn;

import java.util.HashMap;

/**
 * The answer to a bridge call from React Native.
 */
public interface IResultCallback {
    void onSuccess(HashMap map);

    void onFailed(HashMap map);
}
