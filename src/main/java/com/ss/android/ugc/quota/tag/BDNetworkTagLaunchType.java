package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 冷启动/热起动 标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BDNetworkTagLaunchType {
    //冷启动 类型
    int COLD_LAUNCH = 0;
    //温启动 类型
    int WARM_LAUNCH = 1;
    //热启动 类型
    int HOT_LAUNCH = 2;
    //非启动阶段
    int NORMAL = -1;

    //未设置
    int UNSPECIFIED = -999;
}
