/*
 * Gathers key-value access, initialization, remote fetch triggering and typed config reading into
 * one abstract type. getInstance() hands callers whatever LuffyImpl.getInstance() returns, typed
 * as this facade.
 */
package com.bytedance.ttgame.library.luffy

import com.bytedance.ttgame.library.luffy.adapter.KeyValueStore
import com.bytedance.ttgame.library.luffy.core.ConfigFetcher
import com.bytedance.ttgame.library.luffy.core.ConfigReader
import com.bytedance.ttgame.library.luffy.core.LuffyImpl
import com.bytedance.ttgame.library.luffy.core.LuffyInitializer

abstract class LuffyFacade:
        KeyValueStore,                      // 键值对存取接口
        LuffyInitializer,                   // 初始化接口
        ConfigFetcher,                      // 远程拉取触发接口
        ConfigReader {                      // 获取配置接口

    companion object {
        fun getInstance(): LuffyFacade {
            return LuffyImpl.getInstance()
        }
    }
}
