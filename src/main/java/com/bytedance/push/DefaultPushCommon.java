/*
 * Serves the host's common parameters and channel to the push code. A null map is swapped for an
 * empty one, so callers never see null.
 */
package com.bytedance.push;

import com.ss.android.pushmanager.PushCommon;

import java.util.Collections;
import java.util.Map;

/** The common parameters and channel push requests carry, as the host gave them. */
public class DefaultPushCommon implements PushCommon {
    private final Map<String, String> commonParams;
    private final String channel;

    public DefaultPushCommon(Map<String, String> commonParams, String channel) {
        // A non-null map is kept by reference, so later changes the host makes to it show through.
        // Collections.emptyMap() is immutable.
        this.commonParams = commonParams == null ? Collections.<String, String>emptyMap() : commonParams;
        this.channel = channel;
    }

    @Override
    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    @Override
    public String getChannel() {
        return channel;
    }
}
