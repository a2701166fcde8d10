package com.android.ttcjpaysdk.base.adapter

import android.content.Context
import android.net.Uri
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback

/**
 * Builds a card from a non-null uri, while LynxCardAdapter.loadSchema also accepts a null one.
 */
interface LynxCardFactory {
    /**
     * 初始化lynxcard
     * @param context 上下文
     * @param uri lynxcard地址
     * @param callback 回调
     * @return LynxCardAdapter 返回的lynxcard视图
     */
    fun createLynxCard(
        context: Context,
        uri: Uri,
        callback: ICJExternalLynxCardCallback?
    ): LynxCardAdapter
}
