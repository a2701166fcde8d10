/*
 * A plain mutable holder of a name, a value and two integer fields that start at zero.
 */
package com.android.ttcjpaysdk.base.h5;

public class PageParam {

    public String name;
    public String value;
    public int type = 0;
    public int count = 0;

}
