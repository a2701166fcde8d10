/*
 * Single callback delivering a success flag and a string result.
 */
package com.lannorio.multiplechannel;

public interface MultiRealNameListener {
    void onResult(boolean success, String jsonStr);
}
