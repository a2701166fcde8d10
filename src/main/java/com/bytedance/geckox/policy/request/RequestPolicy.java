package com.bytedance.geckox.policy.request;

/** Watches one check request; onRequestStart may refuse it by throwing. */
public interface RequestPolicy {
    void onRequestStart() throws Exception;

    void onRequestSuccess();

    void onRequestFailed();
}
