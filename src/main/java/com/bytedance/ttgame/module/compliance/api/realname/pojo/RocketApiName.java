/*
 * Holds the string name of the realname-result check API and GSDKApiName, a source-only marker
 * annotation.
 */
package com.bytedance.ttgame.module.compliance.api.realname.pojo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RocketApiName {

    public static final String GSDK_API_CHECK_REALNAME_RESULT = "gsdk_api_check_realname_result";

    @Retention(RetentionPolicy.SOURCE)
    public @interface GSDKApiName {
    }
}
