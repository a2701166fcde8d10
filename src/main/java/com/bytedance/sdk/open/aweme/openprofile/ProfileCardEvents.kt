/*
 * Sends analytics events for the profile card through OpenEvent. Each report method starts a
 * builder with one fixed event name, attaches its arguments as key-value pairs, builds the event
 * and flushes it at once. Every call therefore sends exactly one event, and no state is kept
 * between calls. Every event carries client_name and dysdk_open_id, and the remaining keys depend
 * on the action reported.
 */
package com.bytedance.sdk.open.aweme.openprofile

import com.bytedance.sdk.open.douyin.hostdepend.event.OpenEvent

object ProfileCardEvents {

    /**
     * There are eight event names, and each one is used by exactly one of the eight report methods
     * below.
     */
    private const val EVENT_CARD_SHOW = "dysdk_profile_card_show"
    private const val EVENT_VIDEO_PLAY = "dysdk_profile_card_video_play"

    private const val EVENT_MANAGE_VIDEO_CLICK = "dysdk_profile_card_manage_video_click"

    private const val EVENT_MANAGE_VIDEO_CLICK_ITEM = "dysdk_profile_card_manage_video_click_item"
    private const val EVENT_CLICK_RESET = "dysdk_profile_card_click_reset"
    private const val EVENT_SAY_HI = "dysdk_profile_card_sayhi"
    private const val EVENT_CLICK_GODOUYIN = "dysdk_profile_card_click_godouyin"
    private const val EVENT_MANAGE_VIDEO_STATUS = "dysdk_profile_card_manage_video_status"

    /**
     * The reset click carries only the two common keys.
     */
    fun reportReset(clientName: String?, openId: String?) {
        OpenEvent.Builder(EVENT_CLICK_RESET)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .build().flush()
    }

    /**
     * Adds the given userId under to_user_id.
     */
    fun reportGoDouyin(clientName: String?, openId: String?, userId: String?) {
        OpenEvent.Builder(EVENT_CLICK_GODOUYIN)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_user_id", userId)
            .build().flush()
    }

    /**
     * 上报视频管理状态
     */
    fun reportManageVideoStatus(clientName: String?, openId: String?, options: String, videoNumber: Int, success: Boolean) {
        // success is sent as the string "1" or "0" under if_success, and videoNumber is sent as an
        // Int under video_num. For example, a failed attempt with 3 videos sends video_num 3 and
        // if_success "0".
        OpenEvent.Builder(EVENT_MANAGE_VIDEO_STATUS)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("options", options)
            .kv("video_num", videoNumber)
            .kv("if_success", if (success) "1" else "0")
            .build().flush()
    }

    /**
     * showOpenId goes under to_open_id, separate from the caller's openId under dysdk_open_id.
     * condition is non-null and is always sent.
     */
    fun reportCardShow(clientName: String?, openId: String?, showOpenId: String?, condition: String) {
        OpenEvent.Builder(EVENT_CARD_SHOW)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_open_id", showOpenId)
            .kv("condition", condition)
            .build().flush()
    }

    /**
     * Uses the same keys as the card-show event and adds video_id.
     */
    fun reportVideoPlay(clientName: String?, openId: String?, showOpenId: String?, condition: String, videoId: String?) {
        OpenEvent.Builder(EVENT_VIDEO_PLAY)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_open_id", showOpenId)
            .kv("condition", condition)
            .kv("video_id", videoId)
            .build().flush()
    }

    /**
     * hostOpenId fills the same dysdk_open_id key that the other methods fill from openId.
     */
    fun reportManageVideoClick(clientName: String?, hostOpenId: String?) {
        OpenEvent.Builder(EVENT_MANAGE_VIDEO_CLICK)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", hostOpenId)
            .build().flush()
    }

    /**
     * options uses the same key as in the manage-video status event.
     */
    fun reportManageVideoClickItem(clientName: String?, openId: String?, options: String) {
        OpenEvent.Builder(EVENT_MANAGE_VIDEO_CLICK_ITEM)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("options", options)
            .build().flush()
    }

    /**
     * Uses the same key layout as reportGoDouyin, and only the event name differs.
     */
    fun reportSayHi(clientName: String?, openId: String?, userId: String?) {
        OpenEvent.Builder(EVENT_SAY_HI)
            .kv("client_name", clientName)
            .kv("dysdk_open_id", openId)
            .kv("to_user_id", userId)
            .build().flush()
    }
}
