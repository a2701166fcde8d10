/*
 * Sets up logging once and then serves log writes and dev-log uploads from shared state. init
 * starts the IGLogService, records its log directory and sets initSuccess, which log and upload
 * both check; until then log returns 1 and upload returns false. init also installs the CN-flavor
 * forwarder, hands a CrashLogCallback to NpthCore.a and registers BacktrackUploadListener. Paths
 * and directories given through the setters are merged into crash file lists by
 * addExternalLogFilePath, which CrashLogCallback calls.
 */
package com.bytedance.ttgame.main.internal.log

import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.apm.alog.a_2
import com.bytedance.crash.CrashType
import com.bytedance.crash.NpthCore
import com.bytedance.framwork.core.monitor.b
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.ss.android.agilelogger.ALog
import java.io.File
import java.util.concurrent.ExecutorService
import timber.log.Timber

object LogManager {
    private const val TAG = "LogManager"

    private var uploadWorker: ExecutorService = SchedulerService.getInstance().getExecutor(1)

    var application: Application? = null
    private var initSuccess = false
    private var logDirPath = ""
    /**
     * This list only grows: setters and directory scans append, nothing here removes entries, and
     * duplicates stay.
     */
    private var externalLogFilePathList: MutableList<String> = mutableListOf<String>()
    private var externalLogFileDirList: MutableList<String> = mutableListOf<String>()

    fun init(context: Context) {
        application = context.applicationContext as Application?

        if (!initSuccess) {
            val cache = ModuleManager.getService(ICacheService::class.java)

            val closeI18n = cache?.optJsonObject("gsdk_middleware")?.optBoolean("alog_close_i18n", false) ?: false

            val mainInternalService = ModuleManager.getService(
                IMainInternalService::class.java
            )
            val isDebug = mainInternalService?.isDebug() ?: false
            val gLogService = ModuleManager.getService(IGLogService::class.java)
            gLogService?.let {
                // The third argument is false only when alog_close_i18n is true on an i18n-flavor
                // build; debug builds log from VERBOSE, others from INFO.
                gLogService.init(
                    context, isDebug,
                    !(closeI18n && isI18nFlavor()),
                    if (isDebug) Log.VERBOSE else Log.INFO
                )

                logDirPath = gLogService.getLogDirPath()

                val configService = ModuleManager.getService(IGameSdkConfigService::class.java)
                gLogService.i(
                    TAG,
                    StringBuilder().append("GLog init success, ").append("GSDK Version is ")
                        .append(configService?.getSdkVersion()).toString()
                )

            }

            // This is set even when IGLogService is missing, and upload then works with an empty
            // logDirPath.
            initSuccess = true
        }

        // This step and those below run on every init call, not only the first.
        if (isCnFlavor()) {
            val instance = LogManagerForwarder()
            ReleaseTree.setALogContext(instance)

            val gLogService = ModuleManager.getService(IGLogService::class.java)
            gLogService?.cloudCollect()
        }

        // Defaults to true when the cache service or gsdk_middleware is missing or the key is
        // absent.
        var changeValue = true
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        if (cacheService != null) {
            val gsdkMiddleware = cacheService
                .optJsonObject("gsdk_middleware")
            if (gsdkMiddleware != null) {
                changeValue = gsdkMiddleware.optBoolean("alog_crash_all", true)
            }
        }
        Log.d(TAG, "------alog_crash_all value : $changeValue")
        if (changeValue) {
            NpthCore.a(CrashLogCallback(), CrashType.ALL)
        }

        ModuleManager.getService(ICacheService::class.java)?.addRemoteUpdateListener(
            "gsdk_middleware", BacktrackUploadListener(),
            false
        )


    }

    /**
     * Returns 0 once the message has been passed to ALog, or 1 if init has not yet succeeded.
     */
    fun log(level: IMainInternalService.LogLevel, tag: String, content: String): Int {
        if (!initSuccess) {
            return 1
        }

        val logFunction: ((String, String) -> Unit)? = when (level) {
            IMainInternalService.LogLevel.DEBUG -> ALog::d
            IMainInternalService.LogLevel.INFO -> ALog::i
            IMainInternalService.LogLevel.WARN -> ALog::w
            IMainInternalService.LogLevel.ERROR -> ALog::e
        }

        if (logFunction != null) {
            logFunction(tag, content)
            return 0
        }

        return 2
    }

    /**
     * The result only tells whether b.a() was non-null and the job was queued, not whether the
     * upload later succeeded.
     */
    fun upload(): Boolean {
        if (!initSuccess) {
            return false
        }

        val hasProcess = b.a() != null
        if (hasProcess) {

            uploadWorker.execute {
                a_2.a(
                    logDirPath,
                    0,
                    System.currentTimeMillis() / 1000 + 60,
                    "gm_dev_log",
                    {
                        // This callback handed to a_2.a requests an ALog flush and then sleeps one
                        // second; an interruption is only logged.
                        ALog.asyncFlush()
                        try {
                            Thread.sleep(1000)
                        } catch (e: Exception) {
                            Timber.tag("LogManager").d(e.toString())
                        }
                    },
                    null
                )
                //删除上传的hot文件
                File(logDirPath).listFiles()?.filter { it.name.endsWith(".hot") }
                    ?.forEach { it.delete() }
            }
        }

        return hasProcess
    }

    /**
     * Entries are copied into the stored list, so later changes to the caller's list have no
     * effect. Passing the same paths twice stores them twice.
     */
    fun setExternalLogFilePathList(externalLogFilePathList: MutableList<String>) {
        for (item in externalLogFilePathList) {
            this.externalLogFilePathList.add(item)
        }
        Log.d(TAG, "setExternalLogFilePathList: $externalLogFilePathList")
    }


    /**
     * Directories are only recorded here; their files are listed later, at crash time, by
     * addExternalLogFilePathFromDirList.
     */
    fun setExternalLogFileDirPathList(externalLogFileDirPathList: MutableList<String>) {
        for (item in externalLogFileDirPathList) {
            this.externalLogFileDirList.add(item)
        }
        Log.d(TAG, "setExternalLogFileDir: $externalLogFileDirPathList")
    }


    /**
     * Order matters, because directory files must be in the stored list before it is copied.
     * Example: with stored [x.log] and a directory d holding y.log, pathList gains x.log and
     * d/y.log, and y.log stays stored, so each later call adds it again.
     */
    internal fun addExternalLogFilePath(pathList: MutableList<String>) {
        addExternalLogFilePathFromDirList()
        addExternalLogFilePathFromPathList(pathList)
    }


    private fun addExternalLogFilePathFromDirList() {
        for (item in externalLogFileDirList) {
            val externalDir = File(item)
            // The scan goes one level deep: subdirectories and other non-file entries are logged
            // and skipped, and missing or non-directory paths are only logged.
            if (externalDir.exists() && externalDir.isDirectory) {
                val dirFiles = externalDir.listFiles()
                if (dirFiles == null || dirFiles.isEmpty()) {
                    Log.d(TAG, "dir is null or empty: $externalDir")
                } else {
                    for (file in dirFiles) {
                        if (file.exists() && file.isFile) {
                            externalLogFilePathList.add(file.absolutePath)
                        } else {
                            Log.d(TAG, "file don't exist or isn't a file: $file")
                        }
                    }
                }
            } else {
                Log.d(TAG, "dir don't exist or isn't a directory: $externalDir")
            }
        }
    }

    private fun addExternalLogFilePathFromPathList(pathList: MutableList<String>) {
        Log.d(TAG, "-------ExternalLogFilePathList: $externalLogFilePathList")
        // The caller's list is changed in place.
        for (item in externalLogFilePathList) {
            pathList.add(item)
        }
    }
}
