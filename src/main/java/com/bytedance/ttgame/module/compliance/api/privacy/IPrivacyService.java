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

    void privacyProtection(Activity activity, ICallback<Boolean> iCallback);

    void privacyProtection(Activity activity, String str, ICallback<Boolean> iCallback);

    void setOpenPrivacyPanel(boolean z);
}
