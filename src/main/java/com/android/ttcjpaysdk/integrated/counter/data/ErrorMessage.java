/*
 * Holds an error's messages and type strings, each starting empty rather than null.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class ErrorMessage implements JsonMarker {

    public String inner_msg = "";
    public String msg = "";
    public String type = "";
    public String type_cnt = "";
}
