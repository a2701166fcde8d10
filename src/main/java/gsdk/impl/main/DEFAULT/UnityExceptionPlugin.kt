/*
 * a() returns true or false for a thread and throwable. It first checks fixed built-in cases (a
 * FinalizerWatchdogDaemon timeout, a Toast BadTokenException on API 24 or 25, an
 * UnsatisfiedLinkError naming the decompressed so directory), then the f list from ConfigFetcher.
 * Each f narrows the match by SDK version, update version, OS level, thread and process name,
 * message and throwable class, and finally by class and method in the stack trace. The first f
 * that passes every check goes to onCrashPortraitHit, and a() returns true.
 */
package gsdk.impl.main.DEFAULT

import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import com.bytedance.platform.godzilla.common.f
import com.bytedance.platform.godzilla.common.k
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.compress.api.ICompressService
import org.json.JSONObject
import java.util.concurrent.TimeoutException

class UnityExceptionPlugin(
    private val configFetcher: ConfigFetcher?,
    private val processName: String
) : com.bytedance.platform.godzilla.plugin.e() {
    /**
     * Construction with a null configFetcher throws IllegalArgumentException.
     */
    init {
        require(configFetcher != null) { "mConfigFetcher can not be null." }
    }

    override fun a(t: Thread?, throwable: Throwable?): Boolean {
        var receivedThrowable = throwable
        if (configFetcher == null) {
            return false
        }

        // Peels one level of Error wrapping for portrait matching. An Error without a cause is
        // matched as it is.
        if (receivedThrowable is Error) {
            receivedThrowable = receivedThrowable.cause ?: receivedThrowable
        }

        // the built-in cases are checked against the throwable as it was received
        if (matchesDefaultCrash(t, throwable)) {
            return true
        }

        // The list is requested again on every call that misses the built-in cases; with
        // CrashConfigFetcher, this re-reads the cache each time.
        val crashPortraits = configFetcher.getCrashPortraits()
        if (crashPortraits != null && crashPortraits.isNotEmpty()) {
            val sdkVersionName = configFetcher.getSdkVersion()
            val sdkVersionCode = configFetcher.getUpdateVersion()
            val androidVersionCode = Build.VERSION.SDK_INT
            // The thread must be non-null whenever the list is non-empty, because !! throws
            // otherwise.
            val threadName = t!!.name
            val processName = this.processName
            for (crashPortrait in crashPortraits) {
                // An empty f, e or b and a non-positive g or j act as wildcards. A set value must
                // equal the current one, with text compared ignoring case. For example, g=3
                // against an update version of -1 always skips the entry.
                if ((!TextUtils.isEmpty(crashPortrait.f) && !crashPortrait.f.equals(
                        sdkVersionName,
                        ignoreCase = true
                    ))
                    || (crashPortrait.g > 0 && crashPortrait.g != sdkVersionCode)
                    || (crashPortrait.j > 0 && androidVersionCode != crashPortrait.j)
                    || (!TextUtils.isEmpty(crashPortrait.e) && !crashPortrait.e.equals(
                        threadName,
                        ignoreCase = true
                    ))
                    || (!TextUtils.isEmpty(crashPortrait.b) && !crashPortrait.b.equals(
                        processName,
                        ignoreCase = true
                    ))
                ) {
                    continue
                }

                // Compared with the unwrapped throwable's message; a null message never equals a
                // non-empty h, so the entry is skipped.
                if (!TextUtils.isEmpty(crashPortrait.h) && !crashPortrait.h.equals(
                        receivedThrowable!!.message,
                        ignoreCase = true
                    )
                ) {
                    continue
                }

                if (!TextUtils.isEmpty(crashPortrait.i) && !crashPortrait.i.equals(
                        receivedThrowable!!.javaClass.name,
                        ignoreCase = true
                    )
                ) {
                    continue
                }

                // With both c and d empty, the entry matches without a stack check. With only one
                // empty, it is logged and still goes to the stack scan, where the empty side
                // matches any frame. For example, c="Foo" and d="" hit on any frame of class Foo.
                if (TextUtils.isEmpty(crashPortrait.c) && TextUtils.isEmpty(crashPortrait.d)) {
                    k.a(d(), "Hit crash,$crashPortrait")
                    configFetcher.onCrashPortraitHit(crashPortrait)
                    return true
                } else if (TextUtils.isEmpty(crashPortrait.c) || TextUtils.isEmpty(crashPortrait.d)) {
                    k.a(d(), crashPortrait.c + "." + crashPortrait.d + " does not match.")
                }

                // Scans frames of the unwrapped throwable. A single frame must satisfy both c and
                // d; if no frame does, the next entry is tried.
                val elements = receivedThrowable!!.stackTrace
                for (traceElement in elements) {
                    if ((TextUtils.isEmpty(crashPortrait.c) || crashPortrait.c.equals(
                            traceElement.className,
                            ignoreCase = true
                        )) &&
                        (TextUtils.isEmpty(crashPortrait.d) || crashPortrait.d.equals(
                            traceElement.methodName,
                            ignoreCase = true
                        ))
                    ) {
                        k.a(d(), "Hit crash,$crashPortrait")
                        configFetcher.onCrashPortraitHit(crashPortrait)
                        return true
                    }
                }
            }
        }
        // Reached when no built-in case and no entry matched, including a null or empty list.
        return false
    }

    /**
     * Null arguments give false. Any throwable from the checks below is caught, passed to k.a, and
     * also gives false.
     */
    private fun matchesDefaultCrash(t: Thread?, e: Throwable?): Boolean {
        if (t == null || e == null) return false
        try {
            if ("FinalizerWatchdogDaemon" == t.name && e is TimeoutException) {
                k.a(d(), "Hit LiteTimeout case, fix it")
                return true
            }

            if (e is WindowManager.BadTokenException && (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {
                val stackTraceElements = e.stackTrace
                for (el in stackTraceElements) {
                    if (el != null && "android.widget.Toast\$TN" == el.className && "handleShow" == el.methodName) {
                        k.a(d(), "Hit ToastBadToken case ,fix it.")
                        return true
                    }
                }
            }

            // This case hits only when ICompressService exists, its soDecompressDir has a
            // non-empty name, and e is an UnsatisfiedLinkError whose message contains that name. A
            // hit also sends the message under "mgame_quality_compress_log". For example, a name
            // "libs" and a message containing "/libs/libx.so" give true.
            val compressService = ModuleManager.getService(ICompressService::class.java)
            if (compressService != null) {
                val soPath = compressService.soDecompressDir?.name
                if (soPath != null && !TextUtils.isEmpty(soPath)) {
                    k.d(d(), "so file path = $soPath")
                    if ( (e is UnsatisfiedLinkError) && !TextUtils.isEmpty(soPath)) {
                        val errorMsg = e.message
                        if (null != errorMsg && errorMsg.contains(soPath)) {
                            val details = JSONObject()
                            details.put("message", e.message)
                            val sdkMonitorService =
                                ModuleManager.getService(ISdkMonitorLogService::class.java)
                            sdkMonitorService?.monitorCommonLog("mgame_quality_compress_log", details)

                            k.a(d(), "Hit SystemLoadLibPlugin case ," + "fix it.")
                            return true
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            k.a(d(), "hitDefaultPlugin failed, $throwable")
        }
        return false
    }

    override fun d(): String {
        return "UnityExceptionPlugin"
    }

    override fun g(): Boolean {
        return true
    }

    /**
     * getSdkVersion is compared with each entry's f field and getUpdateVersion with its g field;
     * onCrashPortraitHit receives the first matching entry.
     */
    interface ConfigFetcher {
        fun getCrashPortraits(): List<f>?

        fun onCrashPortraitHit(crashPortrait: f)

        fun getSdkVersion(): String

        fun getUpdateVersion(): Int
    }
}
