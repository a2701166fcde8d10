// Stand-in for the passport SDK (outside code, not served): the callback of QuickLoginQuery.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.mobile.query.QuickLoginQuery;

public abstract class QuickLoginCall extends MobileCall<QuickLoginQuery> {
}
