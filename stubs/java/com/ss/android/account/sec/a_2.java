// Stand-in for the sign-in SDK (outside code, not served): the host's security check.
package com.ss.android.account.sec;

import android.content.Context;

public interface a_2 {
    boolean a(Context context);
}
