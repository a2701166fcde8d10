/*
 * Forwards log calls to a replaceable adapter, which is DefaultLogger until setImpl swaps it.
 */
package com.bytedance.ttgame.library.luffy.core

import com.bytedance.ttgame.library.luffy.impl.DefaultLogger

object Logger2 {
    private var impl: com.bytedance.ttgame.library.luffy.adapter.Logger2 = DefaultLogger()

    fun logDebug(vararg args: String) {
        // Arguments are joined with ", ", so logDebug("a", "b") passes "a, b".
        impl.verbose(args.joinToString())
    }

    fun logInfo(vararg args: String) {
        impl.debug(args.joinToString())
    }

    fun logWarn(vararg args: String) {
        impl.info(args.joinToString())
    }

    fun logError(vararg args: String) {
        impl.error(args.joinToString())
    }

    fun setImpl(impl: com.bytedance.ttgame.library.luffy.adapter.Logger2) {
        this.impl = impl
    }
}
