/*
 * Holds shared constants: a log tag and a cache repository ID.
 */
package com.bytedance.ttgame.library.luffy.core

/*
 常量表
 */

object Constants2 {

    const val TAG = "Luffy"
    // 缓存仓库ID
    const val REMOTE_CONFIG_REPO= "_gsdk_remote_config_repo"
}
