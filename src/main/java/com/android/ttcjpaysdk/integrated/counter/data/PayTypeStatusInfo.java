/*
 * Holds a pay type's status, password flag and display texts, including its icon URL; every field
 * starts as an empty string.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class PayTypeStatusInfo implements JsonMarker {
    public String mark = "";
    public String msg = "";
    public String need_pwd = "";
    public String status = "";
    public String sub_title = "";
    public String title = "";
    public String icon_url = "";
}
