package com.bytedance.push;

/** A notification the client-intelligence strategy decides on. */
public class NotificationMessage {
}
