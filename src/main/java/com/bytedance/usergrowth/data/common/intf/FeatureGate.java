/*
 * Service exposing two boolean checks, isEnabled and isAvailable.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Service2;

public interface FeatureGate extends Service2 {

    boolean isEnabled();

    boolean isAvailable();

}
