/*
 * Adapts the EventLogger interface to LogManager.log, mapping each report method to its matching
 * level; LogManager.init installs it through ReleaseTree.setALogContext on CN-flavor builds.
 */
package com.bytedance.ttgame.main.internal.log

import com.bytedance.ttgame.main.internal.IMainInternalService
import gsdk.impl.main.DEFAULT.EventLogger

internal class LogManagerForwarder : EventLogger {
    override fun reportInfo(tag: String, content: String) {
        // The status code is discarded, so reports made before init succeeds are silently dropped.
        LogManager.log(IMainInternalService.LogLevel.INFO, tag, content)
    }
    override fun reportWarning(tag: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.WARN, tag, content)
    }
    override fun reportError(tag: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.ERROR, tag, content)
    }
    override fun reportDebug(tag: String, content: String) {
        LogManager.log(IMainInternalService.LogLevel.DEBUG, tag, content)
    }
}
