/*
 * Asks for runtime permissions for speech recognition and reports a single outcome through a
 * callback taking a code and a permission name. If every permission is already held, the callback
 * gets (0, null) at once. Otherwise ProxyPermissionActivity is started with the permissions and a
 * PermissionResultReceiver, which receives the result on the main thread. The callback then gets
 * either the first permission that was not granted with its result code, or (0, null) when all
 * were granted.
 */
package gsdk.impl.asr.DEFAULT

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.module.asr.ProxyPermissionActivity
import timber.log.Timber

object SpeechPermissionRequester {
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Int, String?) -> Unit) {
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            callback.invoke(0, null)
        } else {
            Timber.tag("SpeechRecognitionService").v("VoiceMessage: perpare to request permission.")
            Intent(activity, ProxyPermissionActivity::class.java).apply {
                // ResultReceiver is Parcelable, so it can travel in the intent extras and let the
                // started activity send its result back to this callback.
                val extra: PermissionResultReceiver = PermissionResultReceiver(permissions, callback)
                putExtra("permissions", permissions)
                putExtra("result_receiver", extra)
                activity.startActivity(this)
            }
        }
    }

    class PermissionResultReceiver(
        private val mPermissions: Array<String>,
        private val callback: (Int, String?) -> Unit
    ) : ResultReceiver(Handler(Looper.getMainLooper())) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Only result code 10011 is handled, so any other code leaves the callback uninvoked.
            if (resultCode == 10011) {
                // Permissions are checked in array order, and the first one not granted ends the
                // method. For example, a denied RECORD_AUDIO gives callback(PERMISSION_DENIED,
                // which is -1, RECORD_AUDIO).
                for (permission in mPermissions) {
                    // A missing key, as after an interrupted request, counts as denied.
                    val permissionResult = resultData.getInt(permission, PackageManager.PERMISSION_DENIED)
                    if (!(permissionResult == PackageManager.PERMISSION_GRANTED)) {
                        Timber.tag("SpeechRecognitionService").v("VoiceMessage: doesn't grant $permission permission")
                        callback.invoke(permissionResult, permission)
                        return
                    }
                }
                // Reached only when every requested permission reported PERMISSION_GRANTED.
                callback.invoke(0, null)
            }
        }
    }
}
