/*
 * Runs the camera permission request for a scan. onCreate takes the ResultReceiver from the
 * launching intent, or from saved state after a recreation, and asks PermissionMediator to check
 * CAMERA. On a grant it sends 10101 to the receiver and finishes. System permission results are
 * passed back to PermissionMediator so it can call the request object. Launcher.start is the entry
 * point, and it stores the receiver under the key that onCreate reads.
 */
package com.bytedance.ttgame.module.qrcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ttgame.framework.module.util.PermissionMediator

class RequestPermissionActivity : AppCompatActivity() {

    /**
     * Null if the extra or saved entry is missing, in which case the grant is not reported.
     */
    private var resultReceiver: ResultReceiver? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key "result_receiver" must match in start, onSaveInstanceState and here.
        resultReceiver = if(savedInstanceState == null){
            intent.getParcelableExtra<ResultReceiver>("result_receiver")
        }else{
            savedInstanceState.getParcelable<ResultReceiver>("result_receiver")
        }

        // This runs on every onCreate, including after a recreation.
        PermissionMediator.checkPermission(
            this,
            arrayOf(Manifest.permission.CAMERA),
            object: PermissionMediator.DefaultPermissionRequest(){
                override fun onPermissionRequest(
                    granted: Boolean,
                    permission: String
                ) {
                    super.onPermissionRequest(granted, permission)
                    // On denial, this code neither finishes the activity nor notifies the
                    // receiver.
                    if(granted){
                        resultReceiver?.send(10101, null)
                        finish()
                    }
                }

                // The multi-permission overload only calls super and never sends a result.
                override fun onPermissionRequest(
                    granted: Boolean,
                    permissions: Array<String>,
                    grantResults: IntArray
                ) {
                    super.onPermissionRequest(granted, permissions, grantResults)
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the receiver so a recreated activity can still report the grant.
        outState.putParcelable("result_receiver", resultReceiver)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes along three camera-refusal strings from resources, for the different refusal
        // cases.
        PermissionMediator.dispatchPermissionResultNew(
            "qrcode",
            this,
            requestCode,
            permissions,
            grantResults,
            applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused_once),
            applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused),
            applicationContext.getString(com.bytedance.ttgame.gsdk_base_utils.R.string.gsdk_permission_camera_refused_permanent),
            true
        )
    }

    /**
     * Naming the companion Launcher is why callers write RequestPermissionActivity.Launcher.start.
     */
    companion object Launcher {
        fun start(ctx: Context, receiver: ResultReceiver) {
            val starter = Intent(ctx, RequestPermissionActivity::class.java)
            starter.putExtra("result_receiver", receiver)
            // QRCodeService passes its calling Activity as ctx here.
            ctx.startActivity(starter)
        }
    }
}
