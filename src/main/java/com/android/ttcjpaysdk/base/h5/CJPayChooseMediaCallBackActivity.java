package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.ttcjpaysdk.base.h5.jsb.ActivityResultCallback;

/**
 * A see-through screen that starts a media pick or capture for a page that is not on the H5
 * cashier screen, and hands the result to the page's callback, then closes.
 */
public class CJPayChooseMediaCallBackActivity extends Activity {
    private static final String TARGET_KEY = "key_target_intent";
    private static final String REQUEST_CODE_KEY = "key_request_code";
    private static ActivityResultCallback pendingCallback;

    public static void startForResult(Activity activity, Intent target, int requestCode, ActivityResultCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, CJPayChooseMediaCallBackActivity.class);
        intent.putExtra(TARGET_KEY, target);
        intent.putExtra(REQUEST_CODE_KEY, requestCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent target = getIntent().getParcelableExtra(TARGET_KEY);
            if (target == null) {
                finish();
                return;
            }
            startActivityForResult(target, getIntent().getIntExtra(REQUEST_CODE_KEY, 0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }
}
