/*
 * Callback interface that receives the message text of a received push.
 */
package com.lannorio.push;

public interface PushListener {
    void onReceivedPush(String message);
}
