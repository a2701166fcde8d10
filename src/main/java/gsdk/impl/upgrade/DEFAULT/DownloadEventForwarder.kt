/*
 * Turns the download library's listener events into Bundles for an UpgradeDownloadCallback. Start,
 * progress, success and failure each build a fresh Bundle under fixed keys. Each Bundle carries
 * the task id and connection URL, and every event after start also carries byte counts. Events
 * with empty bodies send nothing and log nothing. A null info gives id -1, a null URL and 0 bytes,
 * and a null callback means only the logging calls run.
 */
package gsdk.impl.upgrade.DEFAULT

import android.os.Bundle

import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

class DownloadEventForwarder(private val callback: UpgradeDownloadCallback?) : IDownloadListener {
    override fun onStart(info: DownloadInfo?) {
        UpgradeLogger2.logStartDownload(info?.toString())
        callback?.onDownloadStart(
            Bundle().apply {
                // These keys are read back by name on the receiving side, so a renamed key
                // silently falls back to that side's defaults.
                putInt("downloadTaskId", info?.id ?: -1)
                putString("connectionUrl", info?.connectionUrl)
            }
        )
    }

    /**
     * onFirstStart, onFirstSuccess, onPrepare, onCanceled, onRetry, onRetryDelay and onPause
     * forward nothing, so the callback never learns of cancels or pauses.
     */
    override fun onFirstStart(info: DownloadInfo?) {}

    override fun onFirstSuccess(info: DownloadInfo?) {}

    override fun onProgress(info: DownloadInfo?) {
        callback?.onDownloadProgress(
            Bundle().apply {
                putInt("downloadTaskId", info?.id ?: -1)
                putString("connectionUrl", info?.connectionUrl)
                putLong("curByte", info?.curBytes ?: 0L)
                putLong("totalByte", info?.totalBytes ?: 0L)
            }
        )
    }

    override fun onPrepare(info: DownloadInfo?) {}

    override fun onSuccessed(info: DownloadInfo?) {
        UpgradeLogger2.logDownloadSuccess()
        callback?.onDownloadSuccess(
            Bundle().apply {
                putInt("downloadTaskId", info?.id ?: -1)
                putString("connectionUrl", info?.connectionUrl)
                putLong("curByte", info?.curBytes ?: 0L)
                putLong("totalByte", info?.totalBytes ?: 0L)
            }
        )
    }

    override fun onFailed(info: DownloadInfo?, e: BaseException) {
        UpgradeLogger2.logDownloadFailed(e.toString())
        with(e) {
            // Failures split on the exception code: only 1006 goes to onDownloadError, and every
            // other code goes to onDownloadFailed. Both Bundles carry the same five keys.
            if (errorCode == 1006) callback?.onDownloadError(
                Bundle().apply {
                    putInt("downloadTaskId", info?.id ?: -1)
                    putLong("curByte", info?.curBytes ?: 0L)
                    putLong("totalByte", info?.totalBytes ?: 0L)
                    putString("connectionUrl", info?.connectionUrl)
                    // this@with is the exception e, so throwableMsg holds the exception's
                    // toString().
                    putString("throwableMsg", this@with.toString())
                }
            )
            else callback?.onDownloadFailed(
                Bundle().apply {
                    putInt("downloadTaskId", info?.id ?: -1)
                    putLong("curByte", info?.curBytes ?: 0L)
                    putLong("totalByte", info?.totalBytes ?: 0L)
                    putString("connectionUrl", info?.connectionUrl)
                    putString("throwableMsg", this@with.toString())
                }
            )
        }
    }

    override fun onCanceled(info: DownloadInfo?) {}

    override fun onRetry(info: DownloadInfo?, e: BaseException?) {}

    override fun onRetryDelay(info: DownloadInfo?, e: BaseException?) {}

    override fun onPause(info: DownloadInfo?) {}
}
