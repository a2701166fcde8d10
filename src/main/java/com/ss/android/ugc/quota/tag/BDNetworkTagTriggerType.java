/*
 * Int constants, kept only in source, telling automatic from manual task triggering.
 */
package com.ss.android.ugc.quota.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任务形式：自动触发 或 手动触发 的
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BDNetworkTagTriggerType {
    int AUTO = 0;
    int MANUAL = 1;
}
