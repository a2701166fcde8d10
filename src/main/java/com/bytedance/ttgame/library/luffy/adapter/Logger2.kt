/*
 * Declares four logging levels, from verbose to error, each taking one string.
 */
package com.bytedance.ttgame.library.luffy.adapter

/*
 自定义日志接口
 */

interface Logger2 {
    
    fun verbose(message: String)
    
    fun debug(message: String)
    
    fun info(message: String)
    
    fun error(content: String)
}
