/*
 * Abstraction returning device information packed into a single JSONObject.
 */
package com.bytedance.apm6.service.device;

import org.json.JSONObject;

public interface DeviceInfoProvider {
    JSONObject getDeviceInfo();
}
