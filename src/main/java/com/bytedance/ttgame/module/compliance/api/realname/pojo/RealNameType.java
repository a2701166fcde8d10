/*
 * Int constants for how real-name checks run, plus realName, a source-only annotation the compiler
 * discards.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RealNameType {
    public static final int NETWORK_TYPE = 0;//仅做服务端请求
    public static final int OPTION_TYPE = 2;//可选弹出
    public static final int FORCE_TYPE = 3;//强制弹出

    @Retention(RetentionPolicy.SOURCE)
    public @interface realName {
    }
}
