/*
 * Result type for inviteFriendDirectly; it adds no members to CommonResult.
 */
package com.bytedance.ttgame.module.gameroom.api

import com.bytedance.ttgame.module.gameroom.api.result.CommonResult

class InviteDirectlyResult: CommonResult()
