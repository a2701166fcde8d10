/*
 * Declares the privacy API: checks of the user's agreement state, and privacyProtection, which
 * takes an activity, optionally with its own content text, and reports a Boolean through
 * ICallback.
 */
package com.bytedance.ttgame.module.compliance.api.privacy;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of PrivacyService; the methods are those that Proxy__PrivacyService forwards.
 */
public interface IPrivacyService extends IModuleApi {

    boolean isAgreedPrivacyProtection();

    boolean isNeedPrivateVerify();

    boolean isPrivacyProtectionProcess(Context context);

    void privacyProtection(Activity activity, ICallback<Boolean> callback);

    void privacyProtection(Activity activity, String contentText, ICallback<Boolean> callback);

    void setOpenPrivacyPanel(boolean enable);
}
