/*
 * Data holder for one pay method's display texts, status and password flag, plus its channel
 * parameters. Strings start empty and channel_info starts as a new PayParams.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class PayMethodInfo implements JsonMarker {
    public PayParams channel_info = new PayParams();
    public String icon_url = "";
    public String mark = "";
    public String msg = "";
    public String need_pwd = "";
    public String status = "";
    public String sub_title = "";
    public String title = "";
}
