/*
 * Builds a crash report's file list from ALog's file paths, extends it in place with the external
 * log paths LogManager holds, and converts it to File objects.
 */
package com.bytedance.ttgame.main.internal.log

import android.util.Log
import com.bytedance.crash.CrashInfoCallback
import com.bytedance.crash.CrashType
import com.ss.android.agilelogger.ALog
import java.io.File

internal class CrashLogCallback: CrashInfoCallback() {
    override fun a(type: CrashType?): Array<File> {
        val  aLogFilePathList = ALog.getALogFiles(1, System.currentTimeMillis() / 1000)
        Log.d("LogManager", "-------ALogFilePathList: $aLogFilePathList")

        // This appends into the same list, so the returned array also holds the external files.
        LogManager.addExternalLogFilePath(aLogFilePathList)
        val logFiles = aLogFilePathList.map { File(it) }.toTypedArray()
        Log.d("LogManager", "-------LogFiles: ${logFiles.toList()}")
        return logFiles
    }
}
