package com.bytedance.ttgame.library.luffy.core

/** The older name of the Luffy log front, still used by LuffyImpl and LuffySettingsProxy. */
object Logger {
    val instance: Logger2
        get() = Logger2
}
