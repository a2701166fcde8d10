/*
 * Gson writes this envelope with the snake_case names in SerializedName. The type parameter lets
 * one envelope class carry any ByteMessage subclass.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import com.bytedance.cloudplay.bytemsgsdk.api.ByteMessage;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope sent over a channel as JSON: type 0 carries a text message, 1 acknowledges one
 * (ackId), 2 carries a system command.
 */
public class MessageInfo<T extends ByteMessage> {
    @SerializedName("type")
    private int type;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("ack_id")
    private String ackId;
    @SerializedName("message")
    private T message;

    /**
     * Only the type is set here; userId, ackId and message start null, and the sender sets
     * whichever ones the type needs.
     */
    public MessageInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAckId() {
        return ackId;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints every field for logs; message is printed through its own toString.
        return "MessageInfo{type=" + type + ", userId='" + userId + "', ackId='" + ackId + "', message=" + message + '}';
    }
}
