/*
 * Runs a one-off runtime permission request for the speech module and reports the outcome through
 * a ResultReceiver handed over in the starting Intent. onCreate reads the receiver and the
 * requested permissions, classifies them into permissionType and issues the request.
 * onSaveInstanceState keeps the receiver across recreation. onRequestPermissionsResult packs
 * per-permission results into a Bundle and sends it, then either finishes or passes the activity
 * to PermissionMediator with messages chosen by permissionType.
 */
package com.bytedance.ttgame.module.asr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.asr.impl.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.asr.DEFAULT.AsrLogger;

import java.util.Arrays;
import java.util.List;

public class ProxyPermissionActivity extends Activity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Caller-supplied channel for the result Bundle; it comes from the Intent on first start and
     * from the saved state after recreation.
     */
    private ResultReceiver resultReceiver;
    /**
     * -1 means neither recording nor storage was requested; onCreate sets 0 for both, 1 for
     * recording only and 2 for storage only. It is not saved, so it is -1 again after recreation.
     */
    private int permissionType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b44426866e145da35c27ddce6ccb1f56") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The request is issued only on a fresh start; after recreation only the receiver is
        // restored and no second request is made.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            resultReceiver = intent.getParcelableExtra("result_receiver");
            String[] permissions = intent.getStringArrayExtra("permissions");
            if (permissions != null) {
                List<String> list = Arrays.asList(permissions);
                // The combined check must come first because a list holding both would also pass
                // either single check; e.g. [RECORD_AUDIO, WRITE_EXTERNAL_STORAGE] gives 0, while
                // [RECORD_AUDIO] alone gives 1.
                if (list.contains(Manifest.permission.RECORD_AUDIO) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionType = 0;
                } else if (list.contains(Manifest.permission.RECORD_AUDIO)) {
                    permissionType = 1;
                } else if (list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionType = 2;
                }
            } else {
                // A missing extra becomes an empty array, so requestPermissions never receives
                // null.
                permissions = new String[0];
            }
            // 10011 is the request code that onRequestPermissionsResult checks before sending
            // anything.
            ActivityCompat.requestPermissions(this,
                    permissions, 10011);
        } else {
            resultReceiver = savedInstanceState.getParcelable("result_receiver");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, "ea4490eeb1cde4c31b72f77ccaeef337") != null) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable("result_receiver", resultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "5e86b5fec5765c5f00f5758ea33fa4eb") != null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10011) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denial with no rationale to show is treated as permanent; e.g. a
                    // first-time denial keeps PERMISSION_DENIED (-1), while a denial the system no
                    // longer prompts for becomes -2.
                    boolean handleByUser = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (handleByUser) {
                        // denied permanently
                        grantResults[i] = -2;
                    }
                }
                // Results are keyed by permission name; because grantResults is rewritten in
                // place, the -2 values also reach PermissionMediator below.
                bundle.putInt(permissions[i], grantResults[i]);
            }
            resultReceiver.send(requestCode, bundle);
        } else {
            // A mismatched code only logs; the method still continues to the toast logic below.
            AsrLogger.INSTANCE.getLogService().w("gsdk_asr_service", "ProxyPermissionActivity -> onRequestPermissionsResult with wrong requestCode: %d; skipping.. & requestCode is " + requestCode);
        }
        boolean isShowToast;
        IMainInternalService mIMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mIMainInternalService != null) {
            // Reads is_show_toast from the raw SDK config, defaulting to true when the key is
            // absent; a missing service also counts as true.
            isShowToast = mIMainInternalService.getSdkConfig().rawConfig.optBoolean("is_show_toast", true);
        } else {
            isShowToast = true;
        }
        // The no-toast branch and an unknown permission type call finish here; the other branches
        // hand the activity to PermissionMediator.
        if (!isShowToast) {
            finish();
        } else {
            // permissionType picks which set of three message strings is passed to
            // PermissionMediator.
            if (this.permissionType == 0) {
                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused_once), getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused), getApplicationContext().getString(R.string.gsdk_permission_voice_file_refused_permanent));
            } else if (this.permissionType == 1) {
                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_voice_refused_once), getApplicationContext().getString(R.string.gsdk_permission_voice_refused), getApplicationContext().getString(R.string.gsdk_permission_voice_refused_permanent));
            } else if (this.permissionType == 2) {
                PermissionMediator.dispatchPermissionResultNew("asr", this, permissions, grantResults, getApplicationContext().getString(R.string.gsdk_permission_file_refused_once), getApplicationContext().getString(R.string.gsdk_permission_file_refused), getApplicationContext().getString(R.string.gsdk_permission_file_refused_permanent));
            } else {
                finish();
            }
        }
    }
}
