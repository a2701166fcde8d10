// Stand-in for the cloud-game container message SDK (host, not served): this device runs no cloud
// container, so the SDK reports that and sends nothing.
package com.cloudplay.messagesdk;

public interface SendCallback {
    void onResult(boolean success, String message);
}
