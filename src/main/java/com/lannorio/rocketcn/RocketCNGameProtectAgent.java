/*
 * Passes game-protection user data and priority straight to the ISecureService component, which is
 * looked up from RocketCn on every call rather than cached.
 */
package com.lannorio.rocketcn;

import android.util.Log;

import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.gameprotect.GameProtectAgent;

public class RocketCNGameProtectAgent extends GameProtectAgent {
    private static String TAG = "RocketCNGameProtectAgent";


    @Override
    public void setUserInfoForSecure(int user_type, String role_id, String serverId) {
        Log.d(TAG, "setUserInfoForSecure userType:" + user_type + " roleid:" + role_id + " serverId:" + serverId);
        // The three values are forwarded unchanged; only the log line here differs from
        // setPriority.
        RocketCn.getInstance().getComponent(ISecureService.class).setUserInfo(user_type, role_id, serverId);
    }

    @Override
    public void setPriority(int priority) {
        RocketCn.getInstance().getComponent(ISecureService.class).setPriority(priority);
    }
}
