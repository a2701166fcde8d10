/*
 * Extends key-value access with an init step that receives a context, optional preload names and
 * an executor.
 */
package com.bytedance.ttgame.library.luffy.adapter

import android.content.Context
import java.util.concurrent.Executor

/*
 缓存实现接口
 */

interface Storage: KeyValueStore {
    
    fun init(context: Context, preloads: List<String>?, executor: Executor)
}
