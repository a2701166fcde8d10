// Stand-in for the passport SDK (outside code, not served): the callback of PasswordLoginQuery.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.mobile.query.PasswordLoginQuery;

public abstract class PasswordLoginCall extends MobileCall<PasswordLoginQuery> {
}
