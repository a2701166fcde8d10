// Stand-in for the passport SDK (outside code, not served): the callback of CodeLoginQuery.
package com.bytedance.sdk.account.mobile.thread.call;

import com.bytedance.sdk.account.mobile.query.CodeLoginQuery;

public abstract class CodeLoginCall extends MobileCall<CodeLoginQuery> {
}
