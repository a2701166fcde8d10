/*
 * Bridges the SDK's anti-addiction service to AntiStatusListener by serializing each
 * AntiAddictionStatus to a JSON string with Gson. Each method looks up IAntiAddictionService, does
 * nothing if it is absent, and wraps the caller's listener. The boolean passed on is false for
 * changes pushed through the registered listener and true for answers to the two activity-based
 * queries. A null listener still gets a wrapper registered, but its results are discarded.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.module.compliance.api.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.android.ActivityManager;
import com.lannorio.anti.AntiAgent;
import com.lannorio.anti.AntiStatusListener;

public class RocketCNAntiAgent extends AntiAgent {
    private final String TAG = "RocketCNAntiAgent";

    @Override
    public void setStatusChangedListener(final AntiStatusListener listener) {

        IAntiAddictionService service = RocketCn.getInstance().getComponent(IAntiAddictionService.class);
        // Without an anti-addiction component, the call is skipped silently and the listener is
        // never invoked.
        if (service != null) {
            service.setStatusChangedListener(new IAntiAddictionStatusListener() {
                @Override
                public void onChanged(AntiAddictionStatus antiAddictionStatus) {
                    if (listener != null) {
                        // Passing false marks an unsolicited status change, as opposed to the
                        // query answers below, which pass true.
                        listener.onStatusChanged(new Gson().toJson(antiAddictionStatus), false);
                    }
                }
            });
        }
    }

    @Override
    public void getLatestStatus(final AntiStatusListener listener) {

        IAntiAddictionService service = RocketCn.getInstance().getComponent(IAntiAddictionService.class);
        if (service != null) {
            // The query needs the current activity from ActivityManager.
            service.getLatestStatus(ActivityManager.getActivity(), new IAntiAddictionStatusListener() {
                @Override
                public void onChanged(AntiAddictionStatus antiAddictionStatus) {
                    if (listener != null) {
                        listener.onStatusChanged(new Gson().toJson(antiAddictionStatus), true);
                    }
                }
            });
        }
    }

    @Override
    public void getServiceStatus(final AntiStatusListener listener) {

        IAntiAddictionService service = RocketCn.getInstance().getComponent(IAntiAddictionService.class);
        if (service != null) {
            // This passes true just like getLatestStatus, so the flag alone does not tell the
            // listener which of the two queries produced the status.
            service.getServiceStatus(ActivityManager.getActivity(),new IAntiAddictionStatusListener() {
                @Override
                public void onChanged(AntiAddictionStatus antiAddictionStatus) {
                    if (listener != null) {
                        listener.onStatusChanged(new Gson().toJson(antiAddictionStatus), true);
                    }
                }
            });
        }
    }
}
