// Stand-in for the sign-in SDK (outside code, not served): the captcha verifier hosts implement.
package com.ss.android.account.dbtring;

public interface a_2 extends b {
}
