/*
 * Plain holder pairing a topic with its content; the no-argument constructor leaves both null.
 */
package com.bytedance.game.common.xplaymsgsdk.api;

/**
 * Message with topic and content
 *
 */
public class Message2 {
    public String topic;
    public String content;

    public Message2() {
    }

    public Message2(String topic, String content) {
        this.content = content;
        this.topic = topic;
    }
}
