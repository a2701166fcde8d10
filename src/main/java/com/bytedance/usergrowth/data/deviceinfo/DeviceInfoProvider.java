/*
 * Marker interface combining context initialization and config observation, adding no methods of
 * its own.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import com.bytedance.usergrowth.data.common.intf.ConfigObserver;
import com.bytedance.usergrowth.data.common.intf.ContextInitializer;

public interface DeviceInfoProvider extends ContextInitializer, ConfigObserver {
}
