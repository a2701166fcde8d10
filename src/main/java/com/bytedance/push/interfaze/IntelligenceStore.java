package com.bytedance.push.interfaze;

/** Stores the client-intelligence decisions. */
public interface IntelligenceStore {
}
