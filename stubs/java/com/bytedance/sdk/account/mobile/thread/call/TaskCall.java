// Stand-in for the passport SDK (outside code, not served): the callback of SendCodeQuery.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.mobile.query.SendCodeQuery;

public abstract class TaskCall extends MobileCall<SendCodeQuery> {
}
