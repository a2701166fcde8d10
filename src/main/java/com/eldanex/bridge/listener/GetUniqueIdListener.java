/*
 * Single callback that receives the unique id string on success.
 */
package com.eldanex.bridge.listener;

public interface GetUniqueIdListener {
    void getSuccess(String uniqueId);
}
