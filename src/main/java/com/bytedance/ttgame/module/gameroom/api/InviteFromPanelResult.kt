/*
 * Result type for inviteFriendsFromPanel; it adds no members to CommonResult.
 */
package com.bytedance.ttgame.module.gameroom.api

import com.bytedance.ttgame.module.gameroom.api.result.CommonResult

class InviteFromPanelResult: CommonResult()
