package com.bytedance.sdk.open.aweme.openprofile.ui

/**
 * 展示模式选项数据类
 */
data class ShowMode(
    /** 模式名称 */
    val mode: String,
    val description: String,
    /** 类型，默认 1 */
    val type: Int = 1,
    /** 自定义模式的展示数量 */
    val customCount: Int = 0,
    /** 选中状态 */
    var selectState: Int = 0,
    /** 是否设置了自定义作品展示 */
    val hasSetCustomVideo: Boolean = false
)
