/*
 * CommonResult subclass that adds a list of group info, which is null until it is assigned.
 */
package com.bytedance.ttgame.module.gameroom.api.result

import com.bytedance.ttgame.module.gameroom.api.bean.IMGroupInfo

class AwemeGroupInfoResult: CommonResult() {

    var groupInfoList: List<IMGroupInfo>? = null
}
