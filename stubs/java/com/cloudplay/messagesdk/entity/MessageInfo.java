// Stand-in for the cloud-game container message SDK (host, not served): this device runs no cloud
// container, so the SDK reports that and sends nothing.
package com.cloudplay.messagesdk.entity;

/** One message: its id and text payload. */
public class MessageInfo {
    private final String mid;
    private final String payload;

    public MessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
