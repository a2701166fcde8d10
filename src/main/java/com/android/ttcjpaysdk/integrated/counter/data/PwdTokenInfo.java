/*
 * Holds the parts of a password token as four strings with no defaults; it is Serializable as well
 * as JsonMarker.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

import java.io.Serializable;

public class PwdTokenInfo implements JsonMarker, Serializable {
    public String token_code;
    public String key;
    public String serial_num;
    public String pwd_type;
}
