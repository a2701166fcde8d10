/*
 * Keeps its own copy of a list of upgrade entries, so later edits to the caller's list are not
 * seen here.
 */
package com.bytedance.ttgame.module.thanos.api.v2.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取到的版本更新信息包装
 */
public class UpgradeInfoListCarrierWrapper {

    // 升级包列表
    private final List<UpgradeInfoWrapper> mUpgradeInfoList;

    public UpgradeInfoListCarrierWrapper(List<UpgradeInfoWrapper> list) {
        this.mUpgradeInfoList = new ArrayList<>(list);
    }
}
