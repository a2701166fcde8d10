package com.android.ttcjpaysdk.base.service.bean;

/** A counter process: its id, when it started, and its info. */
public class CJPayProcessInfoBean {
    public String processId = "";
    public long createTime;
    public String processInfo = "";
}
