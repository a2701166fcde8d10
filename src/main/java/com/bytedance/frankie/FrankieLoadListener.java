/*
 * Callback that receives a success flag and a message string.
 */
package com.bytedance.frankie;

public interface FrankieLoadListener {
    void onLoadResult(boolean z, String str);
}
