/*
 * Full-screen activity that deletes hot-update compiled artifacts in the background, then restarts
 * the app once a base APK artifact size query reports back. A static launcher starts it from the
 * application context. onCreate sets the layout, switches to full screen and hands the work to the
 * shared thread pool, while each onResume shows a finish dialog whose confirm button exits the
 * app. Back presses are swallowed, so the screen stays until the dialog, a restart or an exit ends
 * it. Each method first offers its call to PatchProxy and returns early if that yields a non-null
 * result.
 */
package com.bytedance.thanos.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.common.util.ThreadUtils;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Dex2OatActivity  extends AppCompatActivity {
    /**
     * Patch hook passed to each PatchProxy.proxy call made directly in this class; each nested
     * anonymous class declares its own hook instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs no Activity at hand because it uses the global application context. NEW_TASK is
     * required to start an activity from a non-Activity context, and SINGLE_TOP reuses the
     * instance if it is already on top rather than stacking a second copy.
     */
    public static void launchForShowHotUpdateApkOptUI() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e45621bc22eb8099ec18f4b3d54ff5e7") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, Dex2OatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Any failure to start is caught, printed and logged without reporting, so callers never
        // see an exception from the launch.
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            HotUpdateLog.logInfoNoReport("start Dex2oatActivity failed.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbd679ddfdbfb4e91a1cb7afab5c11d3") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dex2oat);
        setupView();
        // The optimization starts once per creation, while the dialog in onResume can appear again
        // on every resume.
        dex2oat();
    }

    private void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3a35cf8e81ad7749b3fe1b22f856ca7") != null) {
            return;
        }
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // ORs the full-screen flag into the existing window flags so other flags stay set;
        // setAttributes applies the changed copy back to the window.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bd3989961f081386ed6e2c0a63f096ca") != null) {
            return;
        }
        super.onResume();
        // Runs on every resume, so coming back to this activity shows the finish dialog again.
        DialogUtils.showFinishDialog(this, 1, "dex2oat-situaion",
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_dex2oat_activity_title),
                AppEnvironment.context.getResources().getString(R.string.thanos_dialog_dex2oat_activity_content_text),
                new DialogClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void clickConfirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "abaa4032dff1fd80fd58afebca723c27") != null) {
                            return;
                        }
                        // Confirming asks ProcessUtils2 to exit the app, even if the background
                        // work has not finished yet.
                        ProcessUtils2.exitApp(AppEnvironment.context);
                    }

                    @Override
                    public void clickCancel() {

                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while optimizing.
    }

    private static final String[] LOADING_TEXT = {".   ", "..  ", "... "};

    private void dex2oat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da9cb50b7a25604e7d99da04d21c8358") != null) {
            return;
        }
        // The shared thread pool keeps the file deletion and the size query off the main thread.
        ThreadUtils.getThreadPool().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "91fe16ad4f8c445e249f405cdad726f7") != null) {
                    return;
                }
                // Compiled hot-update artifacts are deleted before the size query starts.
                // Completion of the query, not the sizes it reports, drives the steps that follow.
                DexoptUtils.deleteHotUpdateCompiledArtifacts();
                DexoptUtils.queryBaseApkArtifactSizes(new DexoptUtils.SizeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(DexoptUtils.SizeInfo sizeInfo) {
                        if (PatchProxy.proxy(new Object[]{sizeInfo}, this, changeQuickRedirect, false, "069b99a1c882ee402c393335cae5f969") != null) {
                            return;
                        }
                        // On completion the system fingerprint is saved with this activity as
                        // context, a short toast is shown, and ProcessUtils2 restarts the app.
                        HotUpdateManager.saveSystemFingerprint(Dex2OatActivity.this);
                        Toast.makeText(Dex2OatActivity.this, "优化已完成，重启后进入新版本", Toast.LENGTH_SHORT).show();
                        ProcessUtils2.restartApp(Dex2OatActivity.this, 0);
                    }
                });
            }
        });
    }
}
