/*
 * Receives download lifecycle events as Bundles, with failures and errors reported separately.
 */
package gsdk.impl.upgrade.DEFAULT

import android.os.Bundle

interface UpgradeDownloadCallback {
    fun onDownloadStart(bundle: Bundle)
    fun onDownloadProgress(bundle: Bundle)
    fun onDownloadSuccess(bundle: Bundle)
    fun onDownloadFailed(bundle: Bundle)
    fun onDownloadError(bundle: Bundle)
}
