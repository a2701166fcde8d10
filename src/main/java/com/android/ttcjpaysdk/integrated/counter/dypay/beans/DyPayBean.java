/*
 * Plain mutable holder for a title, subtitle, action URL and icon URL string, with no logic.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.beans;

public class DyPayBean {
    public String title;
    public String subtitle;
    public  String actionUrl;
    public String iconUrl;
}
