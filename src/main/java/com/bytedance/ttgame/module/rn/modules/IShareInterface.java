/*
 * Lists the share calls RNShareModule forwards to the SDK. Each one answers through an
 * IRNCallback, except setName and shareBehindEnable. shareContent's usePanelShare flag chooses
 * between panel and direct sharing.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;

import java.util.HashMap;

/**
 * What RNShareModule asks of the SDK's share service.
 */
public interface IShareInterface {
    void share(HashMap params, Activity activity, IRNCallback callback);

    void getBindCode(IRNCallback callback);

    void shareContent(HashMap params, boolean usePanelShare, Activity activity, IRNCallback callback);

    void setName(String name);

    boolean shareBehindEnable();

    void shareBehind(HashMap params, Activity activity, IRNCallback callback);
}
