package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

/** The server's envelope: status 0 is success (2000: nothing to update), data, message. */
public class Response<T> {
    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
}
