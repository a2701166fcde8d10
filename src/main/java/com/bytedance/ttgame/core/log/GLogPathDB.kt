/*
 * Stores per-module path records on disk across two alternating Keva repos, named with a 0 or 1
 * suffix, while a basic repo remembers which one is active for each module. insert writes into the
 * active repo and, once it reaches the cap, flips the stored index and empties the other repo, so
 * later writes go there and the full one is kept. getPathData joins both repos into one string,
 * and uploadPathData sends that string as a log event and then clears both repos. init hands the
 * application context to KevaBuilder before any repo is opened.
 */
package com.bytedance.ttgame.core.log

import android.content.Context
import android.util.Log
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import org.json.JSONObject

object GLogPathDB {
    private const val TAG = "GLogPathDB"
    private const val REPO_PREFIX = "gsdk_path_"
    private const val BASIC_REPO_NAME = "${REPO_PREFIX}basic"
    private const val indexEndSuffix = "_index"
    /**
     * Null until the first insert reads the cap from the cached gsdk_middleware config; if the
     * cache service is missing it stays null, is queried again on the next insert, and 500 is used
     * meanwhile.
     */
    private var fileMaxCount : Int? = null
    private const val FILE_MAX_COUNT_LOCAL = 500

    fun init(context: Context) {
        KevaBuilder.getInstance().setContext(context.applicationContext)
    }

    /**
     * 插入日志
     */
    fun insert(moduleName: String, pathInfo: GLogPathData) {
        Log.d(TAG, "--------insert: ${System.currentTimeMillis()}, ${pathInfo.hashCode()}")
        var currentRepoIndex = Keva.getRepo(BASIC_REPO_NAME, 1).getInt(moduleName + indexEndSuffix, 0)
        var currentRepoName = REPO_PREFIX + moduleName + "_$currentRepoIndex"
        // The key is the step plus the hash code, so a record with an equal key overwrites the old
        // one and does not raise the count.
        Keva.getRepo(currentRepoName, 1).storeStringJustDisk("${pathInfo.currentStep}_${pathInfo.hashCode()}", pathInfo.toString())
        val count = Keva.getRepo(currentRepoName, 1).count()

        if (fileMaxCount == null){
            fileMaxCount = ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optInt("gsdk_backtrack_file_count",FILE_MAX_COUNT_LOCAL)
        }
        // 达到最大数量，则需要切换文件并删除原来文件
        if (count >= fileMaxCount?:FILE_MAX_COUNT_LOCAL) {
            // For example, with a cap of 500, once repo _0 holds 500 records the index becomes 1
            // and _1 is cleared; _0 keeps its records until the next switch.
            currentRepoIndex = if (currentRepoIndex == 0) 1 else 0
            Keva.getRepo(BASIC_REPO_NAME, 1).storeInt(moduleName + indexEndSuffix, currentRepoIndex)
            Keva.getRepo(REPO_PREFIX + moduleName + "_$currentRepoIndex", 1).clear()
            Log.d(TAG, "------$currentRepoName count has reached max ")
        }
        Log.d(TAG, "--------insert: ${System.currentTimeMillis()}, ${pathInfo.hashCode()}")
    }

    fun uploadPathData(moduleName: String) {
        getPathData(moduleName)
            .let {
                ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("gsdk_backtrack_${moduleName}_info", JSONObject().apply {
                    put(moduleName, it)
                })
                clear(moduleName)
            }
    }

    fun getPathData(moduleName: String): String {
        val lastRepoIndex = Keva.getRepo(BASIC_REPO_NAME, 1).getInt(moduleName + indexEndSuffix, 0)
        val anotherRepoIndex = if (lastRepoIndex == 0) 1 else 0
        val currentInfos = Keva.getRepo(REPO_PREFIX + moduleName + "_$lastRepoIndex", 1).all.values
        val anotherInfos = Keva.getRepo(REPO_PREFIX + moduleName + "_$anotherRepoIndex", 1).all.values
        Log.d(TAG, "-----getPathData: currentInfoSize${currentInfos.size}")
        Log.d(TAG, "-----getPathData: anotherInfoSize${anotherInfos.size}")
        return StringBuffer().apply {
            // The repo with more entries is appended first; on a tie the inactive repo leads.
            if (currentInfos.size > anotherInfos.size) {
                append(currentInfos)
                append(anotherInfos)
            } else {
                append(anotherInfos)
                append(currentInfos)
            }
        }.toString()
    }

    fun clear(moduleName: String) {
        Log.d(TAG, "-----clearData: $moduleName")
        // Only the two data repos are emptied; the active index in the basic repo stays as it is.
        for (index in 0..1) {
            Keva.getRepo(REPO_PREFIX + moduleName + "_$index", 1).clear()
        }
    }
}
