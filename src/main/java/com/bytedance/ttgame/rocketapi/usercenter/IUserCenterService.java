/*
 * Module interface for user-center actions: checking whether a binding of a given type exists,
 * releasing a guest account, and opening the phone-binding or user-center screens on a given
 * Activity.
 */
package com.bytedance.ttgame.rocketapi.usercenter;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import android.app.Activity;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IPanelCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

public interface IUserCenterService extends IModuleApi {
    boolean hasBound(int type);

    void releaseGuest(ICallback<ReleaseResult> callback);

    /**
     * The two showPhoneBindingView overloads differ only in the extra IPanelCallback. Both return
     * an int and report the outcome through the IAccountCallback.
     */
    int showPhoneBindingView(Activity activity, IAccountCallback<IndependentAccountResult> callback);

    int showPhoneBindingView(Activity activity, IAccountCallback<IndependentAccountResult> callback, IPanelCallback panelCallback);

    int showUserCenter(Activity activity, boolean flag, IAccountCallback<UserInfoResult> callback);
}
