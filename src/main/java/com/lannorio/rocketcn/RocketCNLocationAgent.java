/*
 * Looks up the device's location from its IP address through the ILocationCommonService component,
 * using the application context. It returns either the Location or the GSDKError as Gson JSON with
 * a success flag. getLocation has an empty body, so only getLocationByIp ever reports a result.
 */
package com.lannorio.rocketcn;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.Gson;
import com.lannorio.android.OasisApplication;
import com.lannorio.location.LocationAgent;
import com.lannorio.location.LocationListener;

public class RocketCNLocationAgent extends LocationAgent {
    @Override
    public void getLocation(LocationListener listener) {

    }

    @Override
    public void getLocationByIp(final LocationListener listener) {
        Context context = OasisApplication.getApplicationContext();
        RocketCn.getInstance().getComponent(ILocationCommonService.class).getLocationByIp(context, new LocationCallback<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null listener is allowed in both callbacks; the result is then dropped without
                // being serialised.
                if (listener != null) {
                    String jsonStr = new Gson().toJson(location);
                    listener.OnLocationFinish(true, jsonStr);
                }
            }

            @Override
            public void onFailed(GSDKError error) {
                if (listener != null) {
                    String jsonStr = new Gson().toJson(error);
                    listener.OnLocationFinish(false, jsonStr);
                }
            }
        });

    }
}
