package com.bytedance.sdk.open.tt;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

/** The associated-auth screen as its presenter and page see it. */
public interface AssociatedAuthView {
    void closePage();

    /** The authorization's outcome: sent to the caller, reported, then the page closes. */
    void onAuthResult(Authorization.Request request, Authorization.Response response, String userInfo);
}
