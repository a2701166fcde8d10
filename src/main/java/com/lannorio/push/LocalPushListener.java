/*
 * Callback reporting a local push outcome: success flag, an identifier and a message.
 */
package com.lannorio.push;

public interface LocalPushListener {
    void onPushResult(boolean success, String id, String message);
}
