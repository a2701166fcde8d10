/*
 * CommonResult subclass that carries a list of InvitePlayer entries, which is null until it is
 * set.
 */
package com.bytedance.ttgame.module.gameroom.api.result

import com.bytedance.ttgame.module.gameroom.api.bean.InvitePlayer

class InvitePlayersResult: CommonResult() {

    var playerList: List<InvitePlayer>? = null
}
