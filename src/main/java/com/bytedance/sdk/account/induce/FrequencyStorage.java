package com.bytedance.sdk.account.induce;

import java.util.Set;

/**
 * Where FrequencyController keeps its event times: one comma-separated list of times per event
 * type.
 */
public interface FrequencyStorage {

    Set<String> getKeys();

    String getTimes(String key);

    void putTimes(String key, String times);

    void clearAll();
}
