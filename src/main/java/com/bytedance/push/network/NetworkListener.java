package com.bytedance.push.network;

/** Hears network changes. */
public interface NetworkListener {
}
