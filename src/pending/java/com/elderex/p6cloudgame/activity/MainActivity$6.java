package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.AccountListener;

/**
 * Login state listener. Cancel takes no message; fail, success and logout each pass a message
 * string.
 */
class MainActivity$6 implements AccountListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(38);
    }

    MainActivity$6(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    //点击登录弹窗的叉号后回调
    @Override
    public native void onLoginCancel();

    @Override
    public native void onLoginFail(String msg);

    @Override
    public native void onLoginSuccess(String msg);

    @Override
    public native void onLogout(String msg);
}
