/*
 * Callback delivering an allow flag together with a message string.
 */
package com.lannorio.realname;

public interface RealNameListener {
    void onResult(boolean isAllow, String message);
}
