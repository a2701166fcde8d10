/*
 * Module API that hands a weakly referenced dialog activity to the verification implementation.
 */
package com.bytedance.ttgame.module.account.passport;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

public interface IBdTuringService extends IModuleApi {
    void registerDialogContext(WeakReference<Activity> verifyDialogActivity);

}
