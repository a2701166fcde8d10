/*
 * Callback interface reporting an operation's success flag together with a message string.
 */
package com.lannorio.purchase;

public interface CommonListener {
    void onResult(boolean success, String message);
}
