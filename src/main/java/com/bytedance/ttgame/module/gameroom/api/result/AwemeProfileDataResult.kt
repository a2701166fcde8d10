/*
 * CommonResult subclass that carries profile data, which is null until it is assigned.
 */
package com.bytedance.ttgame.module.gameroom.api.result

import com.bytedance.ttgame.module.gameroom.api.bean.AwemeProfileData

class AwemeProfileDataResult: CommonResult() {

    var userData: AwemeProfileData? = null
}
