// Stand-in for the passport SDK (outside code, not served): the query of setting a password.
package com.bytedance.sdk.account.mobile.thread.aa;

public class a_2 {
}
