/*
 * Bind-card result fields, plus the nested card details in card.
 */
package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.json.JsonMarker;

public class BindCardInfo implements JsonMarker {
    public String status;
    public String mark;
    public String icon_url;
    public String msg;
    public String need_pwd;
    public String title;
    public BankCardInfo3 card;
}
