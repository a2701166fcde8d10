/*
 * Declares init, which takes a nullable context and config, and a parameterless start.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.LuffyConfig

/*
 初始化接口
 */

interface LuffyInitializer {

    fun init(context: Context?, config: LuffyConfig?)

    fun start()
}
