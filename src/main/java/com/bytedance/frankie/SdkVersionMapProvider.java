/*
 * Supplier of a map from string keys to string values.
 */
package com.bytedance.frankie;

import java.util.Map;

public interface SdkVersionMapProvider {
    Map<String, String> getSdkVersionMap();
}
