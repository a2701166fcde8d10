/*
 * Runs an Android runtime permission request on its own activity and hands the answers back
 * through a ResultReceiver. A caller starts it with an Intent carrying the receiver, a request
 * code and permission names. onCreate asks the system, onSaveInstanceState keeps the receiver
 * across recreation, and onRequestPermissionsResult packs each permission's grant code into a
 * Bundle, sends it to the receiver under the request code, then finishes.
 */
package com.reactnativecommunity.webview.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyPermissionActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int REQUEST_CODE_PERMISSION = 10011;

    public static final String KEY_RESULT_RECEIVER = "result_receiver";
    public static final String KEY_REQUEST_CODE = "request_code";
    public static final String KEY_PERMISSIONS = "permissions";

    private static final String TAG = "{gumiho_webview}";

    private ResultReceiver mResultReceiver;
    private int mPermissionType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Whenever PatchProxy.proxy returns non-null, the method body is skipped; the same check
        // opens each method here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbaea95aa06612dc18005cb321f73495") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The request is made only on first creation; after recreation only the receiver is
        // restored, so the system prompt is not asked for again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mResultReceiver = intent.getParcelableExtra(KEY_RESULT_RECEIVER);
            mPermissionType = intent.getIntExtra(KEY_REQUEST_CODE, REQUEST_CODE_PERMISSION);
            String[] permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
            // A missing permissions extra becomes an empty array.
            if (permissions == null) {
                permissions = new String[0];
            }
            ActivityCompat.requestPermissions(this, permissions, mPermissionType);
        } else {
            mResultReceiver = savedInstanceState.getParcelable(KEY_RESULT_RECEIVER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, "a1ac5e9b689d0ed60426348117c4674f") != null) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_RESULT_RECEIVER, mResultReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "4739a75d4a88b3785f8b84e2b1311474") != null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Bundle result = new Bundle();
        // Keys are permission names and values are grant codes, pairing the two arrays by index.
        for (int i = 0; i < permissions.length; i++) {
            result.putInt(permissions[i], grantResults[i]);
        }
        mResultReceiver.send(requestCode, result);

        finish();
    }
}
