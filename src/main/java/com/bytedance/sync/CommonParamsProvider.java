package com.bytedance.sync;

import java.util.Map;

/** The host's common request parameters, read for every request. */
public interface CommonParamsProvider {
    Map<String, String> getCommonParams();
}
