/*
 * Declares the anti-addiction API. In AntiAddictionService, getLatestStatus and getServiceStatus
 * answer through the listener they are given, while changes found by the periodic query go to the
 * listener set with setStatusChangedListener.
 */
package com.bytedance.ttgame.module.compliance.api.antiaddiction;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of AntiAddictionService; the methods are those that Proxy__AntiAddictionService forwards.
 */
public interface IAntiAddictionService extends IModuleApi {

    void getLatestStatus(Activity activity, IAntiAddictionStatusListener iAntiAddictionStatusListener);

    void getServiceStatus(Activity activity, IAntiAddictionStatusListener iAntiAddictionStatusListener);

    IAntiAddictionStatusListener getStatusChangedListener();

    void init();

    boolean isActive();

    void setEnableAlert(boolean enable);

    void setStatusChangedListener(IAntiAddictionStatusListener iAntiAddictionStatusListener);

    /**
     * The argument is a delay in milliseconds; AntiAddictionService treats null as 0.
     */
    void start(Long l);

    void stop();
}
