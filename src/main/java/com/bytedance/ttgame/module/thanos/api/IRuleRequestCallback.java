/*
 * Gets a rule query's package list with request and rule type codes, or a GSDKError.
 */
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public interface IRuleRequestCallback {
    void onSuccess(int requestCode, int ruleType, List<ThanosPackageInfo> thanosPackageInfos);
    void onFiled(GSDKError error);
}
