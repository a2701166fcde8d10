/*
 * Result type for updateGameRoomState; it adds no members to CommonResult.
 */
package com.bytedance.ttgame.module.gameroom.api

import com.bytedance.ttgame.module.gameroom.api.result.CommonResult

class UploadRoomInfoResult: CommonResult()
