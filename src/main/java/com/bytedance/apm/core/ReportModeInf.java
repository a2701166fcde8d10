/*
 * With SOURCE retention the annotation is dropped at compile time, leaving only the int modes 0, 1
 * and 2.
 */
package com.bytedance.apm.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数据上报模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReportModeInf {
    int NORMAL = 0;
    int SMOOTH = 1;
    int DEGRADE = 2;
}
