package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * The location service: the location of this device's IP from the SDK's server, and the one
 * cached by the last lookup. The work is LocationCommon's.
 */
public class LocationCommonService implements ILocationCommonService {
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void getLocationByIp(Context context, LocationCallback<Location> callback) {
        LocationCommon.getLocationByIp(context, callback);
    }

    /** Blocking; not on the main thread. */
    @Override
    public Location getLocationByIpSync(Context context) {
        return LocationCommon.getLocationByIp(context);
    }

    @Override
    public Location getLocationInfo(Context context) {
        return LocationCommon.getLocationInfoFromSp(context);
    }
}
