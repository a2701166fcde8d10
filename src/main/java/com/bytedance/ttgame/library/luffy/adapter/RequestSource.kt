/*
 * Supplies request data on demand, and the signature allows it to return null.
 */
package com.bytedance.ttgame.library.luffy.adapter

interface RequestSource {
    fun getRequestData(): RequestData?
}
