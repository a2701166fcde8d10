/*
 * Integer operation codes for binding, unbinding, real-name verification, logout and phone
 * rebinding; the values are not contiguous, with 5, 6 and 10 unassigned here.
 */
package com.bytedance.ttgame.channel.account;

public class OperateType {
    public static final int BIND_PHONE_TYPE = 0;
    public static final int BIND_DY_TYPE = 1;
    public static final int UNBIND_DY_TYPE = 2;
    public static final int BIND_TT_TYPE = 3;
    public static final int UNBIND_TT_TYPE = 4;
    public static final int REALNAME_TYPE = 7;
    public static final int LOGOUT_TYPE = 8;
    public static final int CHANGE_BIND_PHONE_TYPE = 9;

    public static final int BIND_HS_TYPE = 11;
    public static final int UNBIND_HS_TYPE = 12;
}
