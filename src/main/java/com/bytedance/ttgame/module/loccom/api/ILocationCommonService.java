/*
 * Declares the location module's API. An IP lookup can be asynchronous, with a callback, or
 * synchronous, returning the Location. getLocationInfo reads the location stored by an earlier
 * lookup.
 */
package com.bytedance.ttgame.module.loccom.api;

import android.content.Context;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

/**
 * Module API of LocationCommonService; the methods are those that Proxy__LocationCommonService forwards.
 */
public interface ILocationCommonService extends IModuleApi {

    void getLocationByIp(Context context, LocationCallback<Location> callback);

    Location getLocationByIpSync(Context context);

    Location getLocationInfo(Context context);
}
