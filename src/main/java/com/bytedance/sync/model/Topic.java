package com.bytedance.sync.model;

/** A server-side topic a client can follow. */
public class Topic {
    public final String name;

    public Topic(String name) {
        this.name = name;
    }
}
