/*
 * Stands between a caller and IShareService in its own Activity, so that activity results and
 * runtime permission results can be forwarded to the service. The service is looked up through
 * ServiceManager by its fully qualified interface name. onCreate finishes at once when there is no
 * intent and otherwise runs doShare. The activity then finishes after a permission result, on back
 * press, or when it resumes after having been paused. Each method first calls PatchProxy.proxy and
 * returns early when that call yields a result.
 */
package com.bytedance.ttgame.module.share.bridge.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareTransferActivity extends Activity {
    /**
     * Passed to every PatchProxy.proxy call below; a non-null result from that call makes the
     * method return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ShareTransferActivity";
    /**
     * Set to true on the first onPause and never cleared, so every later onResume finishes the
     * activity.
     */
    private boolean onPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1abcf5efb3d8cb4dfedd46925a4deaed") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without an intent there are no share extras to read, so the activity closes before
        // doShare runs.
        if (getIntent() == null) {
            finish();
            return;
        }
        doShare();
    }

    private void doShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba1e6a41961ae436a26e12cb301b8f6d") != null) {
            return;
        }
        Log.d(TAG, "doShare");
        Intent intent = getIntent();
        String panelId = intent.getStringExtra("panelId");
        boolean userPanel = intent.getBooleanExtra("userPanel", false);
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");
        String imagePath = intent.getStringExtra("imagePath");
        String thumbImagePath = intent.getStringExtra("thumbImagePath");
        String imageUrl = intent.getStringExtra("imageUrl");
        String webPageUrl = intent.getStringExtra("webPageUrl");
        String videoUrl = intent.getStringExtra("videoUrl");
        String videoPath = intent.getStringExtra("videoPath");
        int contentType = intent.getIntExtra("contentType", 0);
        int shareSource = intent.getIntExtra("shareSource", 0);
        String extraInfo = intent.getStringExtra("aweUniqueId");
        String aweHashtag = intent.getStringExtra("aweHashtag");
        String aweExtraJson = intent.getStringExtra("aweExtraJson");
        String tunnelName = intent.getStringExtra("tunnel");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "2e46da7f422484265db3858563557b7f") != null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The lookup uses the interface name as a string, so renaming or moving IShareService
        // makes it miss.
        IShareService shareService = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");
        shareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
        // This method does not finish the activity; Android delivers onActivityResult before
        // onResume, and onResume then finishes because onPause was already seen.
        Log.d(TAG, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "a7e97f27495f2cb1f3c02189fc84a586") != null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IShareService shareService = (IShareService) ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService");

        shareService.onRequestPermissionsResult(ShareTransferActivity.this, requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        // The isFinishing check keeps finish from being requested a second time when another path
        // has already closed the activity.
        if (!isFinishing()) {
            finish();
            Log.d(TAG, "onRequestPermissionsResult finish");
        }
    }

    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "991e0f0ddb7a41c255c8513cf0ed47e4") != null) {
            return;
        }
        super.onPause();
        // Records that another screen, such as a share target or the permission dialog, covered
        // this one.
        onPause = true;
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f829ecd09315fe121082f600333e9d25") != null) {
            return;
        }
        super.onResume();
        Log.d(TAG, "onResume：" + onPause);
        // Trace: create, then resume with the flag false, so the activity stays; the share screen
        // opens and onPause sets the flag; the user returns, onResume runs with the flag true, and
        // the activity finishes.
        if (onPause) {
            if (!isFinishing()) {
                finish();
                Log.d(TAG, "onResume finish");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5f1cd7b156c07de7bea458a37b2d56c5") != null) {
            return;
        }
        // On an Activity, super.onBackPressed usually finishes already; isFinishing then skips the
        // extra finish.
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
        if (!isFinishing()) {
            finish();
            Log.d(TAG, "onBackPressed finish");
        }
    }
}
