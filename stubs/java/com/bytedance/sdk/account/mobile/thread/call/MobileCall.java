// Stand-in for the passport SDK (outside code, not served): the callback of a mobile account call.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.api.call.AccountCallback;

public abstract class MobileCall<T> {
    public abstract void onQuerySuccess(AccountCallback<T> response);

    public abstract void onError(AccountCallback<T> response, int error);
}
