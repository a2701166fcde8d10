package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否是新用户 标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BDNetworkTagNewUserType {
    //用户为 新用户
    int NEW = 1;
    //用户为已存在的老用户
    int EXIST = 0;
}
