package com.bytedance.ttgame.module.push.api

/**
 * What a push or local notification opens: the URL, and the extra string it carries.
 */
data class PushInfo(val openUrl: String?, val ext: String?)
