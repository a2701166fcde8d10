// Stand-in for the passport SDK (outside code, not served): its mobile account API in the
// obfuscated form, for the signed-in user: check an SMS code, send one, bind a mobile, change or
// set the password.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.mobile.thread.call.aa;
import com.bytedance.sdk.account.mobile.thread.call.d;
import com.bytedance.sdk.account.mobile.thread.call.o;
import com.bytedance.sdk.account.mobile.thread.call.v;
import com.bytedance.sdk.account.mobile.thread.call.w;

import java.util.Map;

public interface i {
    /** Checks an SMS code sent to the signed-in user's mobile. */
    void a(String code, int type, boolean unbindExist, int scene, Map<String, String> extra, aa callback);

    /** Sends an SMS code to a mobile number (empty: the signed-in user's). */
    void a(String mobile, int type, Map<String, String> extra, v callback);

    /** Binds a mobile number to the signed-in user with the SMS code sent to it. */
    void a(String mobile, String code, String captcha, o callback);

    /** Changes the signed-in user's password with the SMS code sent to their mobile. */
    void a(String code, String password, String captcha, d callback);

    /** Sets the signed-in user's password (after the code check). */
    void a(String password, String captcha, w callback);
}
