// Stand-in for the passport SDK (outside code, not served): the callback of a password login call.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.mobile.query.PasswordLoginQuery;

public abstract class j extends MobileCall<PasswordLoginQuery> {
}
