/*
 * Declares account-link operations that authorize with a ScopeInfo, release a link, and query link
 * info, each reporting a LinkResult through an ICallback instead of returning it. Each of the
 * three has an @InternalApi overload with an extra interrupt flag; onActivityResult accepts
 * activity results, and getDefaultScopeInfo supplies a ScopeInfo.
 */
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

public interface ILinkService extends IModuleApi {
    void linkAuth(Activity activity, ScopeInfo scopeInfo, ICallback<LinkResult> param);

    @InternalApi
    void linkAuth(Activity activity, ScopeInfo scopeInfo, ICallback<LinkResult> param, boolean isInterrupt);

    void linkRelease(boolean autoLogin, ICallback<LinkResult> param);

    @InternalApi
    void linkRelease(boolean autoLogin, ICallback<LinkResult> param, boolean isInterrupt);

    void queryLinkInfo(boolean needLinkedInfo, ICallback<LinkResult> param);

    @InternalApi
    void queryLinkInfo(boolean needLinkedInfo, ICallback<LinkResult> param, boolean isInterruptlogin);

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);

    ScopeInfo getDefaultScopeInfo();
}
