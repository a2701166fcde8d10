package com.bytedance.ttgame.module.account.toutiao.account.api;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

/**
 * Module API of the cloud-game account service; the methods are those that Proxy__TTZennoRioService forwards.
 */
public interface ITTCloudGameService extends IModuleApi {

    boolean isCloudRuntime();

    void zennoRioLogin(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);

    void zennoRioLoginV2(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback);
}
